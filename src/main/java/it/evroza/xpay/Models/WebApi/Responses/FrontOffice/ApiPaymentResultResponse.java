/*
 * Gateway answer about a front-office payment, parsed from Italian keys and then copied into a QP
 * or an XP outcome object. This lets both page flows use one lookup.
 */
package it.evroza.xpay.Models.WebApi.Responses.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

import java.util.HashMap;

/**
 * The gateway's record of a front-office payment, read as the QP or the XP outcome.
 */
public class ApiPaymentResultResponse extends ApiBaseResponse {
    @SerializedName("alias")
    private String alias;

    @SerializedName("codiceTransazione")
    private String codTrans;

    @SerializedName("importo")
    private long amount;

    @SerializedName("divisa")
    private String currency;

    @SerializedName("brand")
    private String brand;

    @SerializedName("codiceAutorizzazione")
    private String authCode;

    @SerializedName("data")
    private String date;

    @SerializedName("ora")
    private String time;

    public ApiPaymentResultResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public ApiFrontOfficeQPResponse getPaymentQP() {
        // Builds a new object on each call, using this answer's mac and esito and an empty
        // additionalData map; codiceTransazione becomes codTrans.
        return new ApiFrontOfficeQPResponse(alias, amount, codTrans, currency, brand, getMac(), getResult(), date, time, authCode, new HashMap<>());
    }

    public ApiFrontOfficeXPResponse getPaymentXP() {
        // codTrans becomes TRANSACTION_ID and esito becomes RESPONSE. The long amount turns into
        // text, so 500 gives "500". currency is passed as 0 and divisa is not carried, and every
        // other value without a counterpart is null.
        return new ApiFrontOfficeXPResponse(alias, codTrans, getResult(), authCode, null, brand, 0, null, String.valueOf(amount), null, null, null, null,
                getMac(), null, null, null, new HashMap<>());
    }
}
