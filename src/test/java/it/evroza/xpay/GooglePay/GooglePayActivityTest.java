/*
 * Tests GooglePayActivity's availability check and its payment-sheet flow under Robolectric, with
 * one PaymentGatewayStub started for the whole class under KEY. Each test starts an asynchronous
 * call whose callback writes into the shared result field, and await then waits until that field
 * is non-null. pay resets AutoResolveHelper, points APIUrls.BASE_DOMAIN at the stub and starts
 * payWithGoogle. approveSheet then hands the PaymentData recorded by AutoResolveHelper back
 * through onActivityResult with request code 991, as a returning sheet would. In one test,
 * FailingPaymentsClient replaces PaymentsClient so that the readiness task fails.
 */
package it.evroza.xpay.GooglePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;

import gateway.PaymentGatewayStub;
import it.evroza.xpay.Answer;
import it.evroza.xpay.CallBacks.GooglePayCallback;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.GooglePay.ApiGooglePayResponse;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.EnvironmentUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class GooglePayActivityTest {
    /**
     * The same secret goes to the stub and into every GooglePayRequest built in pay, so both sides
     * sign with one key.
     */
    private static final String KEY = "googlePaySecret";
    private static PaymentGatewayStub stub;

    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly set-up activity
     * and a result that starts as null.
     */
    private final GooglePayActivity activity = Robolectric.buildActivity(GooglePayActivity.class).setup().get();
    /**
     * Written by every callback used here and read by await; null means no answer yet, which is
     * why the cancel test clears it between its two phases.
     */
    private Object result;

    @BeforeClass
    public static void startGateway() throws Exception {
        stub = new PaymentGatewayStub(KEY);
        stub.start();
    }

    @AfterClass
    public static void stopGateway() {
        stub.stop();
    }

    /** The wallet's answer when it cannot serve the request (no caller input gets there). */
    @Implements(PaymentsClient.class)
    public static class FailingPaymentsClient {
        @Implementation
        protected Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
            // A task that has already failed with API_NOT_CONNECTED; the test that uses it expects
            // availability to come back as false, not as an error.
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
        }
    }

    @Test
    public void availabilityIsReported() throws Exception {
        // The callback boxes the reported availability into result.
        activity.checkGooglePayAvailability(EnvironmentUtils.Environment.TEST, null, available -> result = available);
        // assertEquals(Object, Object) compares with equals, so a Boolean true from the callback
        // passes.
        assertEquals(true, await());
    }

    /**
     * Robolectric applies shadows only to instrumented classes, so the wallet package is added
     * here to let FailingPaymentsClient take effect.
     */
    @Test
    @Config(shadows = FailingPaymentsClient.class, instrumentedPackages = "com.google.android.gms.wallet")
    public void failedWalletTaskReportsUnavailable() throws Exception {
        activity.checkGooglePayAvailability(EnvironmentUtils.Environment.TEST, null, available -> result = available);
        assertEquals(false, await());
    }

    @Test
    public void approvedSheetPaysThroughGateway() throws Exception {
        pay("GP-1");
        // The sheet must be launched with request code 991, because approveSheet and the cancel
        // test send their results back under that same code.
        assertEquals(991, AutoResolveHelper.getLastRequestCode());
        ApiGooglePayResponse response = (ApiGooglePayResponse) approveSheet();
        assertTrue(response.isSuccess());
    }

    @Test
    public void gatewayKoReachesOnError() throws Exception {
        // A null transaction code makes the gateway answer KO; its error code and message must
        // reach onError unchanged.
        pay(null);
        ApiErrorResponse error = (ApiErrorResponse) approveSheet();
        assertEquals("1", error.getError().getCode());
        assertEquals("Parametro mancante: codiceTransazione", error.getError().getMessage());
    }

    @Test
    public void sheetCancelledOrFailedReachesCallback() throws Exception {
        pay("GP-2");
        // A cancelled sheet with no data must map to onCancel.
        activity.onActivityResult(991, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", result);

        // Cleared so that the stale "cancel" cannot mask the next outcome; result is read directly
        // afterwards without await, so onError is expected to arrive during onActivityResult
        // itself.
        result = null;
        Intent data = new Intent();
        // The Status travels inside the intent; the expected error code is the numeric status code
        // as a string, and the message is the status message.
        AutoResolveHelper.putStatusIntoIntent(data, new Status(CommonStatusCodes.INTERNAL_ERROR, "Sheet failed"));
        activity.onActivityResult(991, AutoResolveHelper.RESULT_ERROR, data);
        ApiErrorResponse error = (ApiErrorResponse) result;
        assertEquals(String.valueOf(CommonStatusCodes.INTERNAL_ERROR), error.getError().getCode());
        assertEquals("Sheet failed", error.getError().getMessage());
    }

    private void pay(String transactionCode) {
        // Reset first so that getLastRequestCode and getLastResult reflect only this payment.
        AutoResolveHelper.reset();
        // Only the transaction code varies between tests; the key argument is KEY so the stub's
        // checks line up.
        GooglePayRequest request = new GooglePayRequest("ALIAS_GP", KEY, "TERM01", transactionCode, "ITA", 1250, "Shop", "Order");
        request.setEnvironment(EnvironmentUtils.Environment.TEST);
        // BASE_DOMAIN is a static field, so it must be set before payWithGoogle for the gateway
        // call to reach the stub.
        APIUrls.BASE_DOMAIN = stub.getUrl();
        activity.payWithGoogle(activity, request, new GooglePayCallback() {
            public void onSuccess(ApiGooglePayResponse response) { result = response; }
            public void onError(ApiErrorResponse error) { result = error; }
            public void onCancel() { result = "cancel"; }
        });
    }

    /** Plays the user approving the payment sheet with the payment data the wallet made. */
    private Object approveSheet() throws InterruptedException {
        // The cast relies on the wallet having recorded a PaymentData for the last request;
        // putIntoIntent packs it the way an approved sheet returns it.
        Intent data = new Intent();
        ((PaymentData) AutoResolveHelper.getLastResult()).putIntoIntent(data);
        // After RESULT_OK the payment goes on to the gateway, so the answer is awaited instead of
        // being read at once.
        activity.onActivityResult(991, Activity.RESULT_OK, data);
        return await();
    }

    private Object await() throws InterruptedException {
        // Passes Answer.idleUntil the condition that some callback has written result, then
        // returns that value unchanged.
        Answer.idleUntil(() -> result != null);
        return result;
    }
}
