/*
 * Drives a Google Pay payment. payWithGoogle stores the context, request and callback, sets the
 * global MAC configuration and opens the Google Pay sheet through AutoResolveHelper. The hosting
 * activity relays the sheet's result to onActivityResult, which on success posts the payment data
 * to the gateway through ApiRequestUtils and otherwise reports a cancel or an error to the stored
 * callback. checkGooglePayAvailability is a separate path that reports readiness to a listener.
 * Because onActivityResult reads fields that payWithGoogle sets, payWithGoogle must run first.
 */
package it.evroza.xpay.GooglePay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import it.evroza.xpay.CallBacks.GooglePayCallback;
import it.evroza.xpay.Models.WebApi.Config.MacConfig;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.GooglePay.ApiGooglePayRequest;
import it.evroza.xpay.Models.WebApi.Responses.GooglePay.ApiGooglePayResponse;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;
import it.evroza.xpay.XPay;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.api.ApiException;

import org.json.JSONObject;

public class GooglePayPresenter implements IGooglePayContract.Presenter {

    /**
     * Cast to Activity wherever a payments client is created or a task is resolved.
     */
    private IGooglePayContract.View mView;

    /**
     * Request code used to track the result of the payment data activity.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    /**
     * Replaced by every availability check and every payWithGoogle call; requestPayment uses the
     * latest one.
     */
    private PaymentsClient mPaymentsClient;
    /**
     * This field and the two below are set only by payWithGoogle and read when the result comes
     * back.
     */
    private GooglePayCallback googlePayCallback;
    private GooglePayRequest apiGooglePayRequest;
    private Context mContext;

    GooglePayPresenter(IGooglePayContract.View mView) {
        this.mView = mView;
    }

    private void handleError(Status status) {
        it.evroza.xpay.Models.Error error = new it.evroza.xpay.Models.Error(String.valueOf(status.getStatusCode()),status.getStatusMessage());
        googlePayCallback.onError(new ApiErrorResponse(error));
    }

    private void handlePaymentSuccess(PaymentData paymentData) {
        payByGoogle(apiGooglePayRequest, googlePayCallback, paymentData);
    }

    @URI(uriName = "/paga/googlePay")
    private void payByGoogle(GooglePayRequest googlePayRequest, GooglePayCallback callback, PaymentData paymentData) {
        // Together with the method name, these types identify this method so its @URI value can be
        // looked up; they must change whenever the method's name or parameters change.
        Class[] parameterTypes = {GooglePayRequest.class, GooglePayCallback.class, PaymentData.class};
        ApiGooglePayRequest apiRequest = new ApiGooglePayRequest(googlePayRequest);
        // The Google Pay payment data goes inside the gateway request.
        apiRequest.setGooglePayPayload(paymentData);
        // Uses the timeout and environment of the stored request rather than any fixed values.
        ApiRequestUtils.doRequest(
                mContext,
                googlePayRequest.getTimeout(),
                googlePayRequest.getSelectedEnvironment(),
                ApiUtils.getURIByAPI(GooglePayPresenter.class, "payByGoogle", parameterTypes),
                apiRequest,
                callback,
                ApiGooglePayResponse.class);
    }

    private void requestPayment(GooglePayRequest googlePayRequest) {
        final JSONObject paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(PaymentsUtil.microsToString(googlePayRequest.getAmount()),
                googlePayRequest.getMerchantName(),
                googlePayRequest.getTerminalId(),
                googlePayRequest.getBillingParameters(),
                googlePayRequest.getShippingParameters());
        // A null JSON request ends the flow silently, and the callback is never called.
        if (paymentDataRequestJson == null) {
            return;
        }
        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.toString());
        // A request that cannot be parsed is also dropped without calling the callback.
        if (request != null) {
            // The sheet's result returns to the activity's onActivityResult with request code 991,
            // which the presenter then matches.
            AutoResolveHelper.resolveTask(
                    mPaymentsClient.loadPaymentData(request), (Activity) mView, LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    // Determine whether Google Pay can be used; any failure is reported as unavailable.
    @Override
    public void checkGooglePayAvailability(final EnvironmentUtils.Environment environment, final JSONObject billingParameters, final IGooglePayListener googlePayListener) {
        final JSONObject isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest(billingParameters);
        if (isReadyToPayJson == null) {
            googlePayListener.onGooglePayAvailable(false);
            return;
        }
        final IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        if (request == null) {
            googlePayListener.onGooglePayAvailable(false);
            return;
        }
        // The client is created only after both request objects have been built, using the
        // environment passed in rather than a stored request.
        mPaymentsClient = PaymentsUtil.createPaymentsClient((Activity) mView,environment);
        Task<Boolean> task = mPaymentsClient.isReadyToPay(request);
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                try {
                    // Any ApiException thrown while reading the result is reported as unavailable rather
                    // than passed on. The listener is called exactly once either way.
                    boolean available = task.getResult(ApiException.class);
                    googlePayListener.onGooglePayAvailable(available);
                } catch (ApiException e) {
                    googlePayListener.onGooglePayAvailable(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Value passed in from AutoResolveHelper
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Success reuses the request and callback stored by payWithGoogle.
                    handlePaymentSuccess(PaymentData.getFromIntent(data));
                    break;
                case Activity.RESULT_CANCELED:
                    googlePayCallback.onCancel();
                    break;
                // AutoResolveHelper's error code; the Status code and message become an
                // ApiErrorResponse sent to onError.
                case AutoResolveHelper.RESULT_ERROR:
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    handleError(status);
                    break;
                // Any other result code is ignored, so the callback is not called.
                default:
                    // Do nothing.
            }
        }
    }

    @Override
    public void payWithGoogle(Context context, GooglePayRequest googlePayRequest, GooglePayCallback googlePayCallback) {
        mContext = context;
        mPaymentsClient = PaymentsUtil.createPaymentsClient((Activity) mView,googlePayRequest.getSelectedEnvironment());
        this.apiGooglePayRequest = googlePayRequest;
        this.googlePayCallback = googlePayCallback;
        // XPay.macConfig is static, so each payment replaces the MAC configuration for the whole
        // SDK.
        XPay.macConfig = new MacConfig(googlePayRequest.getSecretKey());
        // Runs last, so every field that result handling reads is already set.
        requestPayment(googlePayRequest);
    }
}
