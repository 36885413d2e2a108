package it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

import n9.c_2;

/**
 * Payment result details. Every value is kept as a raw String, date and time included, so any
 * parsing or format check is up to the caller.
 */
public class ApiPrimoPagamentoSSLResponse extends ApiBaseResponse {

    //See ApiBaseResponse for common parameters


    /**
     * Authorization code
     */
    @c_2("codiceAutorizzazione")
    private String authCode;


    /**
     * Brand name
     */
    @c_2("brand")
    private String brand;

    /**
     * Agreement code
     */
    @c_2("codiceConvenzione")
    private String convCode;

    /**
     * Country
     */
    @c_2("nazione")
    private String country;

    /**
     * Transaction date
     */
    @c_2("data")
    private String date;

    @c_2("ppo")
    private String ppo;

    /**
     * Product type
     */
    @c_2("tipoProdotto")
    private String productType;

    /**
     * Region
     */
    @c_2("regione")
    private String region;

    /**
     * Transaction time
     */
    @c_2("ora")
    private String time;

    /**
     * Transaction type
     */
    @c_2("tipoTransazione")
    private String transactionType;

    /**
     * Sets only the four base values. The ten detail fields stay null unless they are filled some
     * other way, so every getter here may return null.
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
     * Returned as received, with no parsing; pair it with getTime for the full moment.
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
