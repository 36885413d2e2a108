/*
 * Runs the hosted-payments nonce call end to end against a local PaymentGatewayStub. It starts the
 * stub, initialises XPay with a key, points HostedPayments at the stub, and calls creaNonce. It
 * then polls the main looper until the callback sets answer, stops the stub, and asserts that a
 * nonce arrived.
 */
package it.evroza.xpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import gateway.PaymentGatewayStub;
import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.WebApi.Classes.HostedPayments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example, as an app writes it, against the gateway's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {
    private String answer;

    @Test
    public void example() throws Exception {
        // The stub gets the same key that XPay receives below, since both ends of a MAC must share
        // it.
        PaymentGatewayStub gateway = new PaymentGatewayStub("SECRET_KEY");
        gateway.start();
        Context context = RuntimeEnvironment.getApplication();

        // The instance is discarded; what matters is the static macConfig that the constructor
        // sets.
        new XPay(context, "SECRET_KEY");
        HostedPayments hostedPayments = new HostedPayments(context);
        // Sends requests to the stub's URL instead of the gateway domain.
        hostedPayments.setDomain(gateway.getUrl());
        hostedPayments.creaNonce(new ApiCreaNonceRequest("ALIAS", "ORDER-1", 500, "978", "4111111111111111", "203012", "123"),
                new ApiResponseCallback<ApiCreaNonceResponse>() {
                    @Override
                    public void onSuccess(ApiCreaNonceResponse response) {
                        answer = "nonce " + response.getNonce();
                        System.out.println(answer);
                    }

                    @Override
                    public void onError(ApiErrorResponse error) {
                        answer = "error " + error.getError().getCode() + " " + error.getError().getMessage();
                        System.out.println(answer);
                    }
                });

        // Uses the same bounded polling as Answer.idleUntil: up to 200 rounds of idling the main
        // looper and sleeping 10 ms.
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Stopped before the assertion, so the server is shut down even when the assertion fails.
        gateway.stop();
        // answer doubles as the failure message, so an error shows its code and message.
        assertTrue(answer, answer.startsWith("nonce "));
    }
}
