package it.evroza.xpay.Models.WebApi.Responses.FrontOffice;

import java.util.HashMap;

/**
 * The outcome of a payment page, read from the address the page returns to.
 */
public abstract class ApiFrontOfficeBaseResponse {
    private String mac;
    private HashMap<String, String> additionalData;

    protected ApiFrontOfficeBaseResponse(String mac, HashMap<String, String> additionalData) {
        this.mac = mac;
        this.additionalData = additionalData;
    }

    public String getMac() {
        return mac;
    }

    public HashMap<String, String> getAdditionalData() {
        return additionalData;
    }
}
