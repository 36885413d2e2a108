/*
 * Carries the outcome of a first SSL payment as ten string fields that Gson maps from JSON keys
 * such as "codiceConvenzione", "nazione" and "tipoProdotto", alongside the common fields of
 * ApiBaseResponse. None of these values is converted or checked, and none carries the MacParameter
 * annotation, so each getter returns the raw string from the reply.
 */
package it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

import com.google.gson.annotations.SerializedName;

public class ApiPrimoPagamentoSSLResponse extends ApiBaseResponse {

    //See ApiBaseResponse for common parameters


    /**
     * Authorization code
     */
    @SerializedName("codiceAutorizzazione")
    private String authCode;


    /**
     * Brand name
     */
    @SerializedName("brand")
    private String brand;

    /**
     * Agreement code
     */
    @SerializedName("codiceConvenzione")
    private String convCode;

    /**
     * Country
     */
    @SerializedName("nazione")
    private String country;

    /**
     * Transaction date
     */
    @SerializedName("data")
    private String date;

    @SerializedName("ppo")
    private String ppo;

    /**
     * Product type
     */
    @SerializedName("tipoProdotto")
    private String productType;

    /**
     * Region
     */
    @SerializedName("regione")
    private String region;

    /**
     * Transaction time
     */
    @SerializedName("ora")
    private String time;

    /**
     * Transaction type
     */
    @SerializedName("tipoTransazione")
    private String transactionType;

    /**
     * Forwards just the four common values. The ten fields declared here start as null and change
     * only when deserialization finds their keys, so a missing key still yields null.
     */
    public ApiPrimoPagamentoSSLResponse(String codiceEsito, String messaggioEsito, String idOperazione, String timeStamp) {
        super(codiceEsito, messaggioEsito, idOperazione, timeStamp);
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getConvCode() {
        return convCode;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Date and time are separate unparsed strings, so callers that need one timestamp must combine
     * and parse the two themselves.
     */
    public String getDate() {
        return date;
    }

    public String getPpo() {
        return ppo;
    }

    public String getProductType() {
        return productType;
    }

    public String getRegion() {
        return region;
    }

    public String getTime() {
        return time;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
