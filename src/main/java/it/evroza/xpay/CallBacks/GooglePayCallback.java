/*
 * Adds onCancel, with no data, to the Google Pay result callback.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Responses.GooglePay.ApiGooglePayResponse;

public interface GooglePayCallback extends ApiResponseCallback<ApiGooglePayResponse> {
    void onCancel();
}
