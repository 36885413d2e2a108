/*
 * Payment page request for the XP form, whose field names are upper case and whose MAC field is
 * "MAC". The constructor takes every form field except the two return addresses, plus the caller's
 * MAC, which the base class uses only when no secret key is set. getAlias and getCodTrans map the
 * base contract onto terminalId and transId.
 */
package it.evroza.xpay.Models.WebApi.Requests.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Payment page with the XP form. Its MAC covers TERMINAL_ID, TRANSACTION_ID, CURRENCY and
 * AMOUNT.
 */
public class ApiFrontOfficeXPRequest extends ApiFrontOfficeBaseRequest {
    @MacParameter(priority = 1, skipIfNull = false)
    @SerializedName("TERMINAL_ID")
    private String terminalId;

    @MacParameter(priority = 2, skipIfNull = false)
    @SerializedName("TRANSACTION_ID")
    private String transId;

    @MacParameter(priority = 3, skipIfNull = false)
    @SerializedName("CURRENCY")
    private String currency;

    /**
     * AMOUNT is a long, so it is always sent and always in the MAC: 0 is sent as AMOUNT=0.
     */
    @MacParameter(priority = 4, skipIfNull = false)
    @SerializedName("AMOUNT")
    private long amount;

    /**
     * ACTION_CODE through MESSAGE_TYPE are sent but not part of the MAC; a null one is left out of
     * the form.
     */
    @SerializedName("ACTION_CODE")
    private String actionCode;

    @SerializedName("LANGUAGE")
    private String language;

    @SerializedName("NOTIFICATION_URL")
    private String notificationUrl;

    @SerializedName("VERSION_CODE")
    private String versCode;

    @SerializedName("EMAIL")
    private String email;

    @SerializedName("CO_PLATFORM")
    private String coPlatform;

    @SerializedName("ORDER_DESC")
    private String orderDesc;

    @SerializedName("MESSAGE_TYPE")
    private String msgType;

    /**
     * The return addresses have no constructor argument or setter, so each request sends these
     * defaults unless an extra key with the same name replaces them.
     */
    @SerializedName("RESULT_URL")
    private String resultUrl = "https://sdk.xpay.it/result";

    @SerializedName("CANCEL_URL")
    private String cancelUrl = "https://sdk.xpay.it/annullment";

    public ApiFrontOfficeXPRequest(String terminalId, String transId, String currency, long amount, String actionCode, String language,
                                   String notificationUrl, String versCode, String email, String coPlatform, String orderDesc, String msgType, String mac) {
        super(mac);
        this.terminalId = terminalId;
        this.transId = transId;
        this.currency = currency;
        this.amount = amount;
        this.actionCode = actionCode;
        this.language = language;
        this.notificationUrl = notificationUrl;
        this.versCode = versCode;
        this.email = email;
        this.coPlatform = coPlatform;
        this.orderDesc = orderDesc;
        this.msgType = msgType;
    }

    @Override
    public String getAlias() {
        // The terminal id serves as the alias the base class asks for.
        return terminalId;
    }

    @Override
    public String getCodTrans() {
        // transId is what the base contract calls the transaction code.
        return transId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTransId() {
        return transId;
    }

    public String getCurrency() {
        return currency;
    }

    public long getAmount() {
        return amount;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public String getVersCode() {
        return versCode;
    }

    public String getEmail() {
        return email;
    }

    public String getCoPlatform() {
        return coPlatform;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getMsgType() {
        return msgType;
    }

    @Override
    protected String getMacKey() {
        return "MAC";
    }
}
