package it.evroza.xpay.Models.WebApi.Requests;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Fields common to every request sent to the gateway. The MAC covers apiKey,
 * codiceTransazione, the fields of the subclass and timeStamp, in that order.
 */
public class ApiBaseRequest {
    @MacParameter(priority = 1, skipIfNull = false)
    @SerializedName("apiKey")
    private String apiKey;

    @MacParameter(priority = 2, skipIfNull = false)
    @SerializedName("codiceTransazione")
    private String codTrans;

    @MacParameter(priority = 10, skipIfNull = false)
    @SerializedName("timeStamp")
    private String timeStamp = String.valueOf(System.currentTimeMillis());

    @SerializedName("mac")
    private String mac;

    public ApiBaseRequest(String apiKey, String codTrans) {
        this.apiKey = apiKey;
        this.codTrans = codTrans;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
