/*
 * Payment page request for the QP form, whose MAC field is named "mac". Besides the MAC inputs it
 * sends alias, clientType and the return addresses url and url_back; these last three have no
 * constructor argument or setter, so they keep their defaults unless an extra key replaces them.
 */
package it.evroza.xpay.Models.WebApi.Requests.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Payment page with the QP form. Its MAC covers codTrans, divisa and importo.
 */
public class ApiFrontOfficeQPRequest extends ApiFrontOfficeBaseRequest {
    @SerializedName("alias")
    private String alias;

    @MacParameter(priority = 1, skipIfNull = false)
    @SerializedName("codTrans")
    private String codTrans;

    @MacParameter(priority = 2, skipIfNull = false)
    @SerializedName("divisa")
    private String currency;

    /**
     * A long is never null, so importo is always in the form: 1250 is sent as importo=1250.
     */
    @MacParameter(priority = 3, skipIfNull = false)
    @SerializedName("importo")
    private long amount;

    @SerializedName("clientType")
    private String clientType = "android";

    @SerializedName("url")
    private String resultUrl = "https://sdk.xpay.it/result";

    @SerializedName("url_back")
    private String cancelUrl = "https://sdk.xpay.it/annulment";

    public ApiFrontOfficeQPRequest(String alias, String codTrans, String currency, long amount, String mac) {
        super(mac);
        this.alias = alias;
        this.codTrans = codTrans;
        this.currency = currency;
        this.amount = amount;
    }

    @Override
    public String getAlias() {
        // alias is sent as a form field but is not part of the MAC.
        return alias;
    }

    @Override
    public String getCodTrans() {
        return codTrans;
    }

    public String getCurrency() {
        return currency;
    }

    public long getAmount() {
        return amount;
    }

    public String getClientType() {
        return clientType;
    }

    @Override
    protected String getMacKey() {
        return "mac";
    }
}
