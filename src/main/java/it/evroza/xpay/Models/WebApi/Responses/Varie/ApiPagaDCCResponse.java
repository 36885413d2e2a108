/*
 * Holds the reply of a DCC payment call as a Gson-mapped model: each field is filled from the JSON
 * key named in its SerializedName annotation, and the getters return those values unchanged. Every
 * payment field, including date and time, is kept as a raw string, while the four common fields go
 * through to ApiBaseResponse.
 */
package it.evroza.xpay.Models.WebApi.Responses.Varie;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

import com.google.gson.annotations.SerializedName;

public class ApiPagaDCCResponse extends ApiBaseResponse {

    @SerializedName("codiceAutorizzazione")
    private String authCode;

    @SerializedName("brand")
    private String brand;

    @SerializedName("codiceConvenzione")
    private String convCode;

    @SerializedName("nazione")
    private String country;

    @SerializedName("data")
    private String date;

    @SerializedName("ppo")
    private String ppo;

    @SerializedName("tipoProdotto")
    private String productType;

    @SerializedName("regione")
    private String region;

    @SerializedName("ora")
    private String time;

    /**
     * Sets only the base fields; the payment fields have no setters and stay null until Gson fills
     * them.
     */
    public ApiPagaDCCResponse(String error, String message, String operationId, String timeStamp) {
        super(error, message, operationId, timeStamp);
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

}
