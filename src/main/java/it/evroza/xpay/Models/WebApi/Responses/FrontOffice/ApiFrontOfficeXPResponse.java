/*
 * Holds the outcome of an XP payment page under upper-case keys. The five MacParameter fields, in
 * priority order, form the MAC input, and the other values are kept alongside. The two-argument
 * constructor records only the terminal and the transaction, while the long one takes every value
 * read back.
 */
package it.evroza.xpay.Models.WebApi.Responses.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.util.Date;
import java.util.HashMap;

/**
 * Outcome of an XP payment page. Its MAC covers TRANSACTION_ID, RESPONSE, AMOUNT, CURRENCY and
 * AUTH_CODE.
 */
public class ApiFrontOfficeXPResponse extends ApiFrontOfficeBaseResponse {
    /**
     * alias stays outside the MAC.
     */
    @SerializedName("alias")
    private String alias;

    @MacParameter(priority = 1, skipIfNull = false)
    @SerializedName("TRANSACTION_ID")
    private String transactionId;

    @MacParameter(priority = 2, skipIfNull = false)
    @SerializedName("RESPONSE")
    private String response;

    /**
     * Kept as the text received, for example "500", and never parsed to a number.
     */
    @MacParameter(priority = 3, skipIfNull = false)
    @SerializedName("AMOUNT")
    private String amount;

    /**
     * An int, so a response built without a currency holds 0.
     */
    @MacParameter(priority = 4, skipIfNull = false)
    @SerializedName("CURRENCY")
    private int currency;

    @MacParameter(priority = 5, skipIfNull = false)
    @SerializedName("AUTH_CODE")
    private String authCode;

    /**
     * These fields have neither SerializedName nor MacParameter, and only the long constructor
     * sets them.
     */
    private Date transactionDate;
    private String brand;
    private String transactionType;
    private String region;
    private String country;
    private String productType;
    private String liabilityShift;
    private String email;
    private String language;
    private String merchantNumber;

    /**
     * The terminalId parameter is stored as alias. Every other field keeps its default, so
     * response is null and currency is 0.
     */
    public ApiFrontOfficeXPResponse(String terminalId, String transactionId) {
        super(null, null);
        this.alias = terminalId;
        this.transactionId = transactionId;
    }

    /**
     * There are eighteen parameters with long runs of Strings, so mixed-up arguments still
     * compile. amount is the ninth, right after transactionType.
     */
    public ApiFrontOfficeXPResponse(String alias, String transactionId, String response, String authCode, Date transactionDate, String brand,
                                    int currency, String transactionType, String amount, String region, String country, String productType,
                                    String liabilityShift, String mac, String email, String language, String merchantNumber,
                                    HashMap<String, String> additionalData) {
        super(mac, additionalData);
        this.alias = alias;
        this.transactionId = transactionId;
        this.response = response;
        this.authCode = authCode;
        this.transactionDate = transactionDate;
        this.brand = brand;
        this.currency = currency;
        this.transactionType = transactionType;
        this.amount = amount;
        this.region = region;
        this.country = country;
        this.productType = productType;
        this.liabilityShift = liabilityShift;
        this.email = email;
        this.language = language;
        this.merchantNumber = merchantNumber;
    }

    public String getAlias() {
        return alias;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getResponse() {
        return response;
    }

    public String getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public String getAuthCode() {
        return authCode;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public String getBrand() {
        return brand;
    }
}
