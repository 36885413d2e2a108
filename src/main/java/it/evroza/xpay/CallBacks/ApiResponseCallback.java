/*
 * Reports a web API call's outcome: onSuccess with the typed answer, onError with the error.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public interface ApiResponseCallback<T extends ApiBaseResponse> {
    void onSuccess(T response);

    void onError(ApiErrorResponse error);
}
