/*
 * Receives an XP-form payment's outcome: onConfirm with the XP answer, onCancel with no data, or
 * onError.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;

public interface FrontOfficeCallbackXP {
    void onConfirm(ApiFrontOfficeXPResponse response);

    void onCancel();

    void onError(ApiErrorResponse error);
}
