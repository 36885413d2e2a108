/*
 * Tests how the SDK signs requests and checks answers, along with setup cases, against a
 * PaymentGatewayStub keyed with SECRET. Each test first constructs XPay with a key, or with none,
 * then calls creaNonce, which builds a new HostedPayments for the given domain and waits for the
 * answer. The sha1 helper recomputes the expected MAC as lowercase hex SHA-1 of name=value pairs
 * written back to back, with the secret appended. The tests also cover field collection through
 * @MacParameter on nested objects, reuse of Volley dispatcher threads across instances, and HTTP
 * and timeout errors.
 */
package it.evroza.xpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.volley.NetworkDispatcher;
import com.google.gson.annotations.SerializedName;

import gateway.PaymentGatewayStub;
import it.evroza.xpay.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.WebApi.Annotations.MacParameter;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MacAndSetupTest {
    private static final String SECRET = "secret-1";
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

    /**
     * A fresh request on each call, because signing fills in its timestamp and MAC, which must not
     * carry over between calls.
     */
    private static ApiCreaNonceRequest request() {
        return new ApiCreaNonceRequest("ALIAS", "T1", 500, "978", "4111111111111111", "203012", "123");
    }

    /**
     * A new HostedPayments per call, so that the dispatcher-count check compares two separate
     * instances.
     */
    private Answer<ApiCreaNonceResponse> creaNonce(String domain, ApiCreaNonceRequest request) throws InterruptedException {
        HostedPayments hostedPayments = new HostedPayments(context);
        hostedPayments.setDomain(domain);
        Answer<ApiCreaNonceResponse> answer = new Answer<>();
        hostedPayments.creaNonce(request, answer);
        return answer.await();
    }

    /**
     * A SHA-1 digest has 20 bytes and %02x turns each into two lowercase hex digits, so the result
     * is 40 characters long; input is encoded as UTF-8.
     */
    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Test
    public void requestGoesOutSignedAndTheAnswerIsChecked() throws Exception {
        new XPay(context, SECRET);
        ApiCreaNonceRequest request = request();
        Answer<ApiCreaNonceResponse> answer = creaNonce(stub.getUrl(), request);
        // Expected order: apiKey, codiceTransazione, importo, divisa, timeStamp, then the secret,
        // with no separators; the timestamp is read back from the request so the test needs no
        // clock of its own.
        assertEquals(sha1("apiKey=ALIAScodiceTransazione=T1importo=500divisa=978timeStamp=" + request.getTimeStamp() + SECRET), request.getMac());
        assertNull(answer.errorCode());
        assertNotNull(answer.response.getNonce());

        // A second HostedPayments must not start more NetworkDispatcher threads, so the request
        // queue is shared rather than created per instance.
        long dispatchers = volleyDispatchers();
        creaNonce(stub.getUrl(), request());
        assertEquals(dispatchers, volleyDispatchers());
    }

    private static long volleyDispatchers() {
        // Counts the live threads that are Volley NetworkDispatcher instances.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /**
     * Card and Order are fixtures for field collection: Order's card field has priority 2, Card's
     * pan has priority 1, and both keep null values.
     */
    public static class Card {
        @SerializedName("pan")
        @MacParameter(priority = 1, skipIfNull = false)
        private String pan;

        public String getPan() { return pan; }
    }

    public static class Order {
        @MacParameter(priority = 2, skipIfNull = false)
        private Card card;

        public Card getCard() { return card; }
    }

    @Test
    public void anUnsetNestedObjectIsSignedWithEmptyValues() {
        // With card left null, the first collected parameter is still "pan=", so a nested object
        // that is not set contributes its fields with empty values.
        assertEquals("pan=", ApiUtils.getParametersByAPI(Order.class.getDeclaredFields(), new Order())[0].toString());
    }

    @Test
    public void answerWithAnotherKeysMacIsAMacError() throws Exception {
        // The SDK uses a key the stub doesn't share, and the outcome must be MAC_ERROR.
        new XPay(context, "another-secret");
        assertEquals("MAC_ERROR", creaNonce(stub.getUrl(), request()).errorCode());
    }

    @Test
    public void withoutKeyTheAppGivesTheMac() throws Exception {
        // Without a key the SDK cannot sign, so an unsigned request must fail with MAC_ERROR and
        // the message asserted below.
        new XPay(context);
        Answer<ApiCreaNonceResponse> unsigned = creaNonce(stub.getUrl(), request());
        assertEquals("MAC_ERROR", unsigned.errorCode());
        assertEquals("XPay is initialized without SECRET_KEY, please provide MAC in request", unsigned.error.getError().getMessage());

        ApiCreaNonceRequest request = request();
        // The caller supplies a MAC computed over the same fields with the stub's secret, and with
        // it the nonce comes back.
        request.setMac(sha1("apiKey=ALIAScodiceTransazione=T1importo=500divisa=978timeStamp=" + request.getTimeStamp() + SECRET));
        assertNotNull(creaNonce(stub.getUrl(), request).response.getNonce());
    }

    @Test
    public void httpErrorsAndTimeOutsReachOnErrorWithTheirCodes() throws Exception {
        new XPay(context, SECRET);
        // An unknown path returns the HTTP status as the error code, here "404".
        assertEquals("404", creaNonce(stub.getUrl() + "/nothing", request()).errorCode());

        // a server that takes the connection and never answers
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            HostedPayments hostedPayments = new HostedPayments(context);
            hostedPayments.setDomain("http://127.0.0.1:" + silent.getLocalPort());
            // A short timeout keeps the test fast; the timeout is reported as error code "504".
            hostedPayments.setTimeout(300);
            Answer<ApiCreaNonceResponse> answer = new Answer<>();
            hostedPayments.creaNonce(request(), answer);
            assertEquals("504", answer.await().errorCode());
        }
    }
}
