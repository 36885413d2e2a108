/*
 * Carries a failed call to onError: the common answer fields, which are null when only an Error is
 * known, plus the error and optional extra data.
 */
package it.evroza.xpay.Models.WebApi.Errors;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

import java.util.HashMap;

/**
 * What onError receives: the answer's common fields, when there was an answer, and its error.
 */
public class ApiErrorResponse extends ApiBaseResponse {
    /**
     * Stays null unless the six-argument constructor is used.
     */
    private HashMap<String, String> additionalData;

    /**
     * For failures with no answer: result, operationId, timeStamp and mac are all null.
     */
    public ApiErrorResponse(Error error) {
        this(null, null, null, null, error);
    }

    public ApiErrorResponse(String result, String operationId, String timeStamp, String mac, Error error) {
        super(result, operationId, timeStamp, mac);
        this.error = error;
    }

    public ApiErrorResponse(String result, String operationId, String timeStamp, String mac, Error error, HashMap<String, String> additionalData) {
        this(result, operationId, timeStamp, mac, error);
        this.additionalData = additionalData;
    }

    public HashMap<String, String> getAdditionalData() {
        return additionalData;
    }
}
