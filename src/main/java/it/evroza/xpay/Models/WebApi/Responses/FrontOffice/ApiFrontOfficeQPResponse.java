/*
 * Holds the outcome of a QP payment page as fields. It is built either from alias, codTrans and
 * amount alone, or from every value read back from the page. The seven MacParameter fields, taken
 * in priority order, form the MAC input. invalidateResponse turns an outcome whose check failed
 * into a failure in place.
 */
package it.evroza.xpay.Models.WebApi.Responses.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.util.HashMap;

/**
 * Outcome of a QP payment page. Its MAC covers codTrans, esito, importo, divisa, data, orario
 * and codAut.
 */
public class ApiFrontOfficeQPResponse extends ApiFrontOfficeBaseResponse {
    /**
     * alias has no MacParameter, and neither has brand, so neither one changes the MAC.
     */
    @SerializedName("alias")
    private String alias;

    @MacParameter(priority = 1, skipIfNull = false)
    @SerializedName("codTrans")
    private String codTrans;

    @MacParameter(priority = 2, skipIfNull = false)
    @SerializedName("esito")
    private String result;

    /**
     * A long here, whereas the XP outcome keeps AMOUNT as a String.
     */
    @MacParameter(priority = 3, skipIfNull = false)
    @SerializedName("importo")
    private long amount;

    @MacParameter(priority = 4, skipIfNull = false)
    @SerializedName("divisa")
    private String currency;

    @MacParameter(priority = 5, skipIfNull = false)
    @SerializedName("data")
    private String date;

    @MacParameter(priority = 6, skipIfNull = false)
    @SerializedName("orario")
    private String time;

    @MacParameter(priority = 7, skipIfNull = false)
    @SerializedName("codAut")
    private String authCode;

    @SerializedName("brand")
    private String brand;

    /**
     * Neither constructor sets it; only setError does. Without SerializedName, Gson uses the field
     * name error.
     */
    private Error error;

    /**
     * Partial outcome: mac, additionalData, result, currency, date, time, authCode and brand stay
     * null, so getResult returns null until invalidateResponse sets it.
     */
    public ApiFrontOfficeQPResponse(String alias, String codTrans, long amount) {
        super(null, null);
        this.alias = alias;
        this.codTrans = codTrans;
        this.amount = amount;
    }

    /**
     * amount comes before codTrans here but after it in the short constructor. Because one is a
     * long and the other a String, swapping those two does not compile, whereas swapping currency,
     * brand, mac or result does.
     */
    public ApiFrontOfficeQPResponse(String alias, long amount, String codTrans, String currency, String brand, String mac, String result,
                                    String date, String time, String authCode, HashMap<String, String> additionalData) {
        super(mac, additionalData);
        this.alias = alias;
        this.amount = amount;
        this.codTrans = codTrans;
        this.currency = currency;
        this.brand = brand;
        this.result = result;
        this.date = date;
        this.time = time;
        this.authCode = authCode;
    }

    /**
     * Marks the outcome as not trustworthy: its MAC did not match.
     */
    public void invalidateResponse() {
        // Only result changes; codTrans, amount, authCode and the other values read from the page
        // keep their values.
        this.result = "KO";
    }

    public String getAlias() {
        return alias;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getResult() {
        return result;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBrand() {
        return brand;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
