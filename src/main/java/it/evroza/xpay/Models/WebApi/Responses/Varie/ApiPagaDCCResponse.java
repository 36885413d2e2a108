package it.evroza.xpay.Models.WebApi.Responses.Varie;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

import n9.c_2;

public class ApiPagaDCCResponse extends ApiBaseResponse {

    @c_2("codiceAutorizzazione")
    private String authCode;

    @c_2("brand")
    private String brand;

    @c_2("codiceConvenzione")
    private String convCode;

    @c_2("nazione")
    private String country;

    @c_2("data")
    private String date;

    @c_2("ppo")
    private String ppo;

    @c_2("tipoProdotto")
    private String productType;

    @c_2("regione")
    private String region;

    @c_2("ora")
    private String time;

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
