/*
 * Receives a front-office payment's outcome: onConfirm with the base answer, or onError with the
 * error.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeBaseResponse;

public interface FrontOfficeCallbackChrome {
    void onConfirm(ApiFrontOfficeBaseResponse response);

    void onError(ApiErrorResponse error);
}
