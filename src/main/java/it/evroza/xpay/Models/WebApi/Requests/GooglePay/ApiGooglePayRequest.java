/*
 * Google Pay payment request: importo and divisa enter the MAC at priorities 3 and 4, between
 * apiKey and codiceTransazione (1, 2) and timeStamp (10), while descrizione and the token JSON are
 * only sent.
 */
package it.evroza.xpay.Models.WebApi.Requests.GooglePay;

import com.google.android.gms.wallet.PaymentData;
import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * A payment with the token that Google Pay gave for the order.
 */
public class ApiGooglePayRequest extends ApiBaseRequest {
    @MacParameter(priority = 3, skipIfNull = false)
    @SerializedName("importo")
    private long amount;

    @MacParameter(priority = 4, skipIfNull = false)
    @SerializedName("divisa")
    private String currency = "EUR";

    @SerializedName("descrizione")
    private String description;

    @SerializedName("googlePay")
    private String googlePayPayload;

    protected ApiGooglePayRequest(String alias, String codTrans, String description, long amount) {
        super(alias, codTrans);
        this.description = description;
        this.amount = amount;
    }

    /**
     * The copy takes only apiKey, codTrans, description and amount; it gets a new timeStamp and no
     * MAC or token.
     */
    public ApiGooglePayRequest(ApiGooglePayRequest request) {
        this(request.getApiKey(), request.getCodTrans(), request.description, request.amount);
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setGooglePayPayload(PaymentData paymentData) {
        // Stores the PaymentData as its JSON text.
        this.googlePayPayload = paymentData.toJson();
    }
}
