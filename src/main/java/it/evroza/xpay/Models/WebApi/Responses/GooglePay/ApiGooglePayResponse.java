/*
 * Google Pay answer that adds no fields, so its MAC covers only esito, idOperazione and timeStamp.
 */
package it.evroza.xpay.Models.WebApi.Responses.GooglePay;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiGooglePayResponse extends ApiBaseResponse {
    public ApiGooglePayResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
