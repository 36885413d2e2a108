/*
 * Card data request: importo and divisa enter the MAC at priorities 3 and 4, between the base's 1,
 * 2 and 10, while pan, scadenza and cvv are sent but left out of the MAC.
 */
package it.evroza.xpay.Models.WebApi.Requests.HostedPayments;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Card data for a nonce; the answer is the nonce or the 3-D Secure page that leads to it.
 */
public class ApiCreaNonceRequest extends ApiBaseRequest {
    @MacParameter(priority = 3, skipIfNull = false)
    @SerializedName("importo")
    private long amount;

    @MacParameter(priority = 4, skipIfNull = false)
    @SerializedName("divisa")
    private String currency;

    /**
     * The card number, expiry and cvv have no getters here.
     */
    @SerializedName("pan")
    private String pan;

    @SerializedName("scadenza")
    private String expiryDate;

    @SerializedName("cvv")
    private String cvv;

    /**
     * alias becomes the base's apiKey.
     */
    public ApiCreaNonceRequest(String alias, String codTrans, long amount, String currency, String pan, String expiryDate, String cvv) {
        super(alias, codTrans);
        this.amount = amount;
        this.currency = currency;
        this.pan = pan;
        this.expiryDate = expiryDate;
        this.cvv = cvv;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
