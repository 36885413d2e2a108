/*
 * Runs the first-payment calls of PrimiPagamentiRecurring and the recurring calls of Ricorrenze
 * end to end against a PaymentGatewayStub keyed with SECRET. ok waits for an Answer, fails the
 * test on any error code and returns the response, so each later request can use the values an
 * earlier one returned. In the 3DS flows the nonce request, at amount 10000, is answered only
 * after Answer.followResultLink has driven the page. For that reason the link is followed before
 * ok is called on that answer. The remaining calls are answered directly and are checked on one
 * field each.
 */
package it.evroza.xpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import gateway.PaymentGatewayStub;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.*;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.*;
import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.*;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.*;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;

import java.util.function.UnaryOperator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecurringTest {
    private static final String SECRET = "secret-3";
    /**
     * Every card-based request in both tests uses this PAN.
     */
    private static final String PAN = "5555555555554444";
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

    @Before
    public void setUp() {
        // XPay is set up with SECRET before each test so that requests are signed with the stub's
        // key.
        new XPay(context, SECRET);
    }

    /**
     * Waits first and then returns the response field directly, so the caller gets a response only
     * when errorCode is null.
     */
    private static <T extends ApiBaseResponse> T ok(Answer<T> answer) throws InterruptedException {
        assertNull(answer.await().errorCode());
        return answer.response;
    }

    @Test
    public void firstPaymentsOfASeries() throws Exception {
        PrimiPagamentiRecurring api = new PrimiPagamentiRecurring(context);
        api.setDomain(stub.getUrl());

        Answer<ApiCreaNoncePrimoPagamento3DSResponse> first = new Answer<>();
        api.creaNoncePrimoPagamento3DS(new ApiCreaNoncePrimoPagamento3DSRequest("ALIAS", "P1", 10000, "978", PAN, "203012", "123"), first);
        // Must come before ok(first): that answer arrives only after the 3DS page has been
        // followed, so waiting first would never end.
        Answer.followResultLink(UnaryOperator.identity());
        Answer<ApiPrimoPagamento3DSResponse> payment3DS = new Answer<>();
        // The nonce from the first call feeds the payment, with the same transaction code and
        // amount.
        api.primoPagamento3DS(new ApiPrimoPagamento3DSRequest("ALIAS", "P1", 10000, "978", "C1", ok(first).getNonce()), payment3DS);
        assertEquals("3D_FULL", ok(payment3DS).getTransactionType());

        Answer<ApiCreaNonceVerificaCartaResponse> check = new Answer<>();
        // Card verification uses amount 0 and no page is followed; its nonce is answered directly.
        api.creaNonceVerificaCarta(new ApiCreaNonceVerificaCartaRequest("ALIAS", "P2", 0, "978", PAN, "203012", "123"), check);
        Answer<ApiVerificaCarta3DSResponse> check3DS = new Answer<>();
        api.verificaCarta3DS(new ApiVerificaCarta3DSRequest("ALIAS", "P2", 0, "978", "C2", ok(check).getNonce()), check3DS);
        assertEquals("OK", ok(check3DS).getResult());

        Answer<ApiPrimoPagamentoMOTOResponse> moto = new Answer<>();
        // The MOTO and SSL calls take the card data directly and need no nonce; each uses its own
        // transaction code and final argument.
        api.primoPagamentoMOTO(new ApiPrimoPagamentoMOTORequest("ALIAS", "P3", 500, "978", PAN, "203012", "123", "C3"), moto);
        assertEquals("MASTERCARD", ok(moto).getBrand());
        Answer<ApiPrimoPagamentoSSLResponse> ssl = new Answer<>();
        api.primoPagamentoSSL(new ApiPrimoPagamentoSSLRequest("ALIAS", "P4", 500, "978", PAN, "203012", "123", "C4"), ssl);
        assertNotNull(ok(ssl).getAuthCode());
        Answer<ApiVerificaCartaSSLResponse> checkSSL = new Answer<>();
        api.verificaCartaSSL(new ApiVerificaCartaSSLRequest("ALIAS", "P5", 0, "978", PAN, "203012", "123", "C5"), checkSSL);
        assertEquals("OK", ok(checkSSL).getResult());
    }

    @Test
    public void recurringPayments() throws Exception {
        Ricorrenze api = new Ricorrenze(context);
        api.setDomain(stub.getUrl());

        Answer<ApiCreaNoncePagamentoRicorrente3DSResponse> nonce = new Answer<>();
        // The recurring nonce takes no card data, only C1, which the later calls R2 to R4 reuse.
        api.creaNoncePagamentoRicorrente3DS(new ApiCreaNoncePagamentoRicorrente3DSRequest("ALIAS", "R1", 12000, "978", "C1"), nonce);
        Answer.followResultLink(UnaryOperator.identity());
        Answer<ApiPagamentoRicorrente3DSResponse> payment3DS = new Answer<>();
        // The nonce is read only here, after the page has been followed.
        api.pagamentoRicorrente3DS(new ApiPagamentoRicorrente3DSRequest("ALIAS", "R1", 12000, "978", "C1", ok(nonce).getNonce()), payment3DS);
        assertEquals("3D_FULL", ok(payment3DS).getTransactionType());

        Answer<ApiPagamentoRicorrenteResponse> payment = new Answer<>();
        api.pagamentoRicorrente(new ApiPagamentoRicorrenteRequest("ALIAS", "R2", 500, "978", "C1"), payment);
        // The plain recurring payment reports NO_3DSECURE, unlike the 3D_FULL of the 3DS path
        // above.
        assertEquals("NO_3DSECURE", ok(payment).getTransactionType());
        Answer<ApiPagamentoRicorrenteMOTOResponse> moto = new Answer<>();
        api.pagamentoRicorrenteMOTO(new ApiPagamentoRicorrenteMOTORequest("ALIAS", "R3", 500, "978", "C1"), moto);
        assertEquals("ALIAS", ok(moto).getConvCode());
        Answer<ApiPagamentoNoShowResponse> noShow = new Answer<>();
        api.pagamentoNoShow(new ApiPagamentoNoShowRequest("ALIAS", "R4", 500, "978", "C1"), noShow);
        assertNotNull(ok(noShow).getAuthCode());
    }
}
