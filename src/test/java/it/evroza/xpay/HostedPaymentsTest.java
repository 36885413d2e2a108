/*
 * Tests HostedPayments' nonce creation and payment-result calls against a PaymentGatewayStub that
 * shares SECRET with the SDK. Before each test, setUp constructs XPay with SECRET and discards the
 * object, so its effect must lie in shared state; it then builds a HostedPayments pointed at the
 * stub. In these tests a 500 amount is answered directly, while a 10000 amount is answered only
 * after Answer.followResultLink drives the Activity3DSecure page. That link can be rewritten
 * first, to check how MAC errors and unexpected addresses reach onError.
 */
package it.evroza.xpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import gateway.PaymentGatewayStub;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiPaymentResultRequest;
import it.evroza.xpay.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiPaymentResultResponse;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.webviews.Activity3DSecure;

import java.util.function.UnaryOperator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostedPaymentsTest {
    /**
     * Given both to the stub and to XPay, so request and response MACs are computed with the same
     * key.
     */
    private static final String SECRET = "secret-2";
    private static PaymentGatewayStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = new PaymentGatewayStub(SECRET);
        stub.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private HostedPayments hostedPayments;

    @Before
    public void setUp() {
        // The new instance is discarded; only what its constructor leaves behind matters to the
        // calls below.
        new XPay(context, SECRET);
        hostedPayments = new HostedPayments(context);
        hostedPayments.setDomain(stub.getUrl());
    }

    /**
     * Returns the Answer without waiting, so that 3DS tests can drive the page before reading the
     * outcome; pan is the only card field a test varies.
     */
    private Answer<ApiCreaNonceResponse> creaNonce(long amount, String pan) {
        Answer<ApiCreaNonceResponse> answer = new Answer<>();
        hostedPayments.creaNonce(new ApiCreaNonceRequest("ALIAS", "T2", amount, "978", pan, "203012", "123"), answer);
        return answer;
    }

    @Test
    public void nonceAndPaymentResultAreAnsweredDirectly() throws Exception {
        // await returns the Answer itself, so the call chains; a null errorCode means success.
        Answer<ApiCreaNonceResponse> nonce = creaNonce(500, "4111111111111111").await();
        assertNull(nonce.errorCode());
        assertNotNull(nonce.response.getNonce());

        Answer<ApiPaymentResultResponse> result = new Answer<>();
        // The same alias and transaction code as the nonce, so the result's codTrans must echo T2.
        hostedPayments.paymentResult(new ApiPaymentResultRequest("ALIAS", "T2"), result);
        assertEquals("T2", result.await().response.getPaymentQP().getCodTrans());
    }

    @Test
    public void nonceComesThroughThe3DSecurePage() throws Exception {
        Answer<ApiCreaNonceResponse> answer = creaNonce(10000, "4111111111111111");
        // identity follows the link unchanged; the page must finish once it has delivered the
        // nonce.
        Activity3DSecure page = Answer.followResultLink(UnaryOperator.identity());
        assertNull(answer.errorCode());
        assertNotNull(answer.response.getNonce());
        assertTrue(page.isFinishing());
    }

    @Test
    public void koAnswerBadMacAndOtherUrlsReachOnError() throws Exception {
        // A null pan gets KO code "1" back directly, with no 3DS page involved.
        assertEquals("1", creaNonce(500, null).await().errorCode());

        Answer<ApiCreaNonceResponse> forged = creaNonce(10000, "4111111111111111");
        // Inserting a 0 before the MAC value changes it, so the check must fail with MAC_ERROR.
        Answer.followResultLink(link -> link.replace("&mac=", "&mac=0"));
        assertEquals("MAC_ERROR", forged.errorCode());

        Answer<ApiCreaNonceResponse> other = creaNonce(10000, "4111111111111111");
        // A result link whose path is not the result address is reported as error code "500".
        Answer.followResultLink(link -> link.replace("/result", "/other"));
        assertEquals("500", other.errorCode());

        Answer<ApiCreaNonceResponse> bare = creaNonce(10000, "4111111111111111");
        // A link with its whole query string removed is also reported as "500".
        Answer.followResultLink(link -> link.substring(0, link.indexOf('?')));
        assertEquals("500", bare.errorCode());
    }

    @Test
    public void aPageRestoredAfterTheProcessDiedStillGetsItsApi() {
        // Clearing the static field shows that CREATOR can still build an instance from an empty
        // Parcel when none is held.
        HostedPayments.hostedPayments = null;
        assertNotNull(HostedPayments.CREATOR.createFromParcel(Parcel.obtain()));
    }
}
