/*
 * Base of the gateway's JSON answers, filled by Gson from esito, idOperazione, timeStamp, mac and
 * errore. Subclasses add their MAC fields at priorities between 2 and 10, so timeStamp always
 * comes last.
 */
package it.evroza.xpay.Models.WebApi.Responses;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Fields common to every answer of the gateway. The MAC of an answer covers esito,
 * idOperazione, the fields of the subclass and timeStamp, in that order.
 */
public class ApiBaseResponse {
    @MacParameter(priority = 1, skipIfNull = false)
    @SerializedName("esito")
    private String result;

    @MacParameter(priority = 2, skipIfNull = false)
    @SerializedName("idOperazione")
    private String operationId;

    @MacParameter(priority = 10, skipIfNull = false)
    @SerializedName("timeStamp")
    private String timeStamp;

    /**
     * mac has no MacParameter, so it is not part of the string it is compared against.
     */
    @SerializedName("mac")
    private String mac;

    /**
     * Has no setter and is protected so subclasses can reach it; otherwise only the errore key
     * fills it.
     */
    @SerializedName("errore")
    protected Error error;

    public ApiBaseResponse(String result, String operationId, String timeStamp, String mac) {
        this.result = result;
        this.operationId = operationId;
        this.timeStamp = timeStamp;
        this.mac = mac;
    }

    /**
     * The literal comes first, so a null esito yields false instead of throwing. Any value other
     * than exactly "OK", including "ok", counts as failure.
     */
    public boolean isSuccess() {
        return "OK".equals(result);
    }

    public String getResult() {
        return result;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getMac() {
        return mac;
    }

    public Error getError() {
        return error;
    }
}
