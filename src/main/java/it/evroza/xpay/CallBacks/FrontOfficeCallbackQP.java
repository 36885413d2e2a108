/*
 * Receives a QP-form payment's outcome: onConfirm or onCancel, both with the QP answer, or onError
 * with the error.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;

public interface FrontOfficeCallbackQP {
    void onConfirm(ApiFrontOfficeQPResponse response);

    void onCancel(ApiFrontOfficeQPResponse response);

    void onError(ApiErrorResponse error);
}
