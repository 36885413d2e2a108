/*
 * Carries the reply to a nonce request for a recurring 3DS payment, with the same layout as the
 * first-payment nonce replies. Gson fills "html" and "xpayNonce" alongside the common fields of
 * ApiBaseResponse.
 */
package it.evroza.xpay.Models.WebApi.Responses.Ricorrenze;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

import com.google.gson.annotations.SerializedName;

public class ApiCreaNoncePagamentoRicorrente3DSResponse extends ApiBaseResponse {

    //See ApiBaseResponse for common parameters


    /**
     * HTML returned by the API
     **/
    @SerializedName("html")
    private String htmlFromApi;

    /**
     * Nonce to be used in the transaction.
     **/
    @MacParameter(priority = 3, skipIfNull = true)
    @SerializedName("xpayNonce")
    private String nonce;

    /**
     * Hands four values to the base constructor, with timeStamp placed last there, and keeps the
     * nonce. htmlFromApi remains null unless Gson fills it from "html".
     */
    public ApiCreaNoncePagamentoRicorrente3DSResponse (String codiceEsito, String messaggioEsito, String idOperazione, String nonce, String timeStamp) {
        super(codiceEsito, messaggioEsito, idOperazione, timeStamp);
        this.nonce = nonce;
    }

    public String getHtmlFromApi() {
        return htmlFromApi;
    }

    public String getNonce() {
        return nonce;
    }
}
