/*
 * Tests FrontOffice's two hosted pages, QP and XP, and its custom-tab path under Robolectric,
 * against a PaymentGatewayStub keyed with KEY. paga starts a page activity from the host app; open
 * builds that page from the started intent, and PostingWebView captures the form it posts, since
 * the web view sends nothing here. visit plays a navigation by asking the page's WebViewClient
 * about an address, and the SDK then calls back into qp, xp or chrome, which store the callback's
 * name and argument in called and got. For tabs, openTab installs a browser activity and the
 * Browser service and then calls pagaChrome. Browser keeps the session token in the static tab,
 * and closeTab fires a navigation event on it and waits for a callback.
 */
package it.evroza.xpay.WebApi.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSessionToken;

import gateway.PaymentGatewayStub;
import it.evroza.xpay.Answer;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackChrome;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackQP;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackXP;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeBaseRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeXPRequest;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;
import it.evroza.xpay.R;
import it.evroza.xpay.XPay;
import it.evroza.xpay.webviews.ActivityFrontOfficeQP;
import it.evroza.xpay.webviews.ActivityFrontOfficeXP;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrontOfficeTest.PostingWebView.class)
public class FrontOfficeTest {
    /**
     * Shared by the stub, by XPay and by the sha1 calls that rebuild the expected MACs.
     */
    private static final String KEY = "SECRET";
    private static PaymentGatewayStub stub;
    /**
     * Static because Robolectric creates the Browser service instance, and its newSession can only
     * hand the session back through a static field.
     */
    private static CustomTabsSessionToken tab;
    private Activity app;
    private FrontOffice frontOffice;
    /**
     * Name of the last callback that fired; closeTab clears it to detect the next one.
     */
    private String called;
    /**
     * Argument of the last callback, cast by each test to the type that callback delivers.
     */
    private Object got;

    /** The web view records the form the page posts; WebView itself sends nothing under Robolectric. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Read by tests through Shadow.extract on the page's web view.
         */
        String postedUrl;
        String postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The body is URL-encoded form data; parse splits it back into fields.
            postedForm = new String(postData);
        }
    }

    /** The browser's custom-tabs service: it keeps the session of the tab the SDK opens. */
    public static class Browser extends CustomTabsService {
        /**
         * warmup and newSession accept; newSession keeps the token so the test can send navigation
         * events through it.
         */
        protected boolean warmup(long flags) { return true; }
        protected boolean newSession(CustomTabsSessionToken token) { tab = token; return true; }
        protected boolean mayLaunchUrl(CustomTabsSessionToken t, Uri url, Bundle extras, List<Bundle> others) { return true; }
        /**
         * The remaining overrides only satisfy the abstract service, accepting or refusing without
         * side effects.
         */
        protected Bundle extraCommand(String name, Bundle args) { return null; }
        protected boolean updateVisuals(CustomTabsSessionToken t, Bundle bundle) { return false; }
        protected boolean requestPostMessageChannel(CustomTabsSessionToken t, Uri origin) { return false; }
        protected int postMessage(CustomTabsSessionToken t, String message, Bundle extras) { return 0; }
        protected boolean validateRelationship(CustomTabsSessionToken t, int relation, Uri origin, Bundle extras) { return false; }
        protected boolean receiveFile(CustomTabsSessionToken t, Uri uri, int purpose, Bundle extras) { return false; }
    }

    private final FrontOfficeCallbackQP qp = new FrontOfficeCallbackQP() {
        public void onConfirm(ApiFrontOfficeQPResponse response) { record("confirm", response); }
        public void onCancel(ApiFrontOfficeQPResponse response) { record("cancel", response); }
        public void onError(ApiErrorResponse error) { record("error", error); }
    };
    private final FrontOfficeCallbackXP xp = new FrontOfficeCallbackXP() {
        public void onConfirm(ApiFrontOfficeXPResponse response) { record("confirm", response); }
        // The XP cancel callback carries no payload, so got becomes null.
        public void onCancel() { record("cancel", null); }
        public void onError(ApiErrorResponse error) { record("error", error); }
    };
    /**
     * The tab callback has no cancel path; only confirm and error are recorded.
     */
    private final FrontOfficeCallbackChrome chrome = new FrontOfficeCallbackChrome() {
        public void onConfirm(ApiFrontOfficeBaseResponse response) { record("confirm", response); }
        public void onError(ApiErrorResponse error) { record("error", error); }
    };

    @BeforeClass
    public static void startGateway() throws Exception {
        stub = new PaymentGatewayStub(KEY);
        stub.start();
    }

    @AfterClass
    public static void stopGateway() {
        stub.stop();
    }

    @Before
    public void setUp() {
        // A plain Activity hosts FrontOffice; a fresh one per test gives each test its own queue
        // of started activities.
        app = Robolectric.buildActivity(Activity.class).setup().get();
        frontOffice = new FrontOffice(app);
        // Posted and tab URLs begin with the stub's URL because of this domain.
        frontOffice.setDomain(stub.getUrl());
    }

    @Test
    public void qpPagePostsTheFormAndConfirmsTheResult() throws Exception {
        new XPay(app, KEY);
        ApiFrontOfficeQPRequest request = new ApiFrontOfficeQPRequest("ALIAS", "T1", "EUR", 5000, null);
        // Extra keys are posted as plain form fields; the expected MAC below does not include
        // them.
        request.getExtraKeys().put("mail", "a@b.it");
        // In these tests the flag set to true goes with the logo hidden, and false with it
        // visible.
        frontOffice.paga(request, true, qp);
        // Builds the page from the intent that paga started, so its extras reach it.
        Activity page = open(ActivityFrontOfficeQP.class);

        PostingWebView web = Shadow.extract(page.findViewById(R.id.web_view));
        assertEquals(stub.getUrl() + "/ecomm/ecomm/DispatcherServlet", web.postedUrl);
        // The whole form is compared as a map, so any extra field would fail the test; the MAC
        // covers only codTrans, divisa and importo, in that order, plus KEY.
        assertEquals(Map.of("alias", "ALIAS", "codTrans", "T1", "divisa", "EUR", "importo", "5000", "clientType", "android",
                "url", "https://sdk.xpay.it/result", "url_back", "https://sdk.xpay.it/annulment",
                "mac", sha1("codTrans=T1divisa=EURimporto=5000" + KEY), "mail", "a@b.it"), parse(web.postedForm));
        assertEquals(View.GONE, page.findViewById(R.id.xpay_logo).getVisibility());

        // The result MAC covers codTrans, esito, importo, divisa, data, orario and codAut, then
        // KEY; alias and brand appear in the address but not in the MAC.
        String mac = sha1("codTrans=T1esito=OKimporto=5000divisa=EURdata=20260101orario=120000codAut=A1" + KEY);
        // true means the SDK takes over the navigation instead of letting the web view load the
        // result address.
        assertTrue(visit(page, "https://sdk.xpay.it/result?alias=ALIAS&codTrans=T1&esito=OK&importo=5000&divisa=EUR"
                + "&data=20260101&orario=120000&codAut=A1&brand=VISA&mac=" + mac));
        ApiFrontOfficeQPResponse response = (ApiFrontOfficeQPResponse) got;
        assertEquals("confirm OK A1 VISA", called + " " + response.getResult() + " " + response.getAuthCode() + " " + response.getBrand());
        assertTrue(page.isFinishing());
    }

    @Test
    public void qpPageInvalidatesAWrongMacAndReportsAnnulmentAndOtherAddresses() throws Exception {
        new XPay(app, KEY);
        frontOffice.paga(new ApiFrontOfficeQPRequest("ALIAS", "T1", "EUR", 5000, null), false, qp);
        Activity page = open(ActivityFrontOfficeQP.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.xpay_logo).getVisibility());

        // On the QP page a forged MAC still reaches onConfirm, but with result KO and error code
        // MAC_ERROR.
        visit(page, "https://sdk.xpay.it/result?codTrans=T1&esito=OK&importo=5000&divisa=EUR&mac=forged");
        ApiFrontOfficeQPResponse response = (ApiFrontOfficeQPResponse) got;
        assertEquals("confirm KO MAC_ERROR", called + " " + response.getResult() + " " + response.getError().getCode());
        // The annulment address maps to onCancel with a response carrying codTrans.
        visit(page, "https://sdk.xpay.it/annulment?codTrans=T1&esito=ANNULLO");
        assertEquals("cancel T1", called + " " + ((ApiFrontOfficeQPResponse) got).getCodTrans());
        // Any other address reaches onError.
        visit(page, "https://sdk.xpay.it/error?esito=KO");
        assertEquals("error", called);
    }

    @Test
    public void withoutASecretKeyTheCallersMacIsPostedAndTheResultIsNotChecked() throws Exception {
        // Without a key the caller's MAC is posted as is, and the MAC on the result is not
        // checked, so "any" is accepted.
        new XPay(app);
        frontOffice.paga(new ApiFrontOfficeQPRequest("ALIAS", "T1", "EUR", 5000, "CALLERMAC"), false, qp);
        Activity page = open(ActivityFrontOfficeQP.class);

        PostingWebView web = Shadow.extract(page.findViewById(R.id.web_view));
        assertEquals("CALLERMAC", parse(web.postedForm).get("mac"));
        visit(page, "https://sdk.xpay.it/result?codTrans=T1&esito=OK&mac=any");
        assertEquals("confirm OK", called + " " + ((ApiFrontOfficeQPResponse) got).getResult());
    }

    @Test
    public void xpPagePostsTheFormAndConfirmsTheResult() throws Exception {
        new XPay(app, KEY);
        frontOffice.paga(xpRequest("T2"), true, xp);
        Activity page = open(ActivityFrontOfficeXP.class);

        PostingWebView web = Shadow.extract(page.findViewById(R.id.web_view));
        Map<String, String> form = parse(web.postedForm);
        // The XP MAC covers TERMINAL_ID, TRANSACTION_ID, CURRENCY and AMOUNT, in that order, plus
        // KEY.
        assertEquals(sha1("TERMINAL_ID=TERMTRANSACTION_ID=T2CURRENCY=978AMOUNT=5000" + KEY), form.get("MAC"));
        // The XP cancel address differs from the QP one, and the cancel visit below uses the XP
        // form.
        assertEquals("ITA https://sdk.xpay.it/result https://sdk.xpay.it/annullment",
                form.get("LANGUAGE") + " " + form.get("RESULT_URL") + " " + form.get("CANCEL_URL"));

        // The XP result MAC covers TRANSACTION_ID, RESPONSE, AMOUNT, CURRENCY and AUTH_CODE, then
        // KEY; the date and time fields are outside it.
        String mac = sha1("TRANSACTION_ID=T2RESPONSE=OKAMOUNT=5000CURRENCY=978AUTH_CODE=A1" + KEY);
        visit(page, "https://sdk.xpay.it/result?TRANSACTION_ID=T2&RESPONSE=OK&AMOUNT=5000&CURRENCY=978&AUTH_CODE=A1"
                + "&TRANSACTION_DATE=20260101&TRANSACTION_TIME=120000&MAC=" + mac);
        ApiFrontOfficeXPResponse response = (ApiFrontOfficeXPResponse) got;
        assertEquals("confirm OK A1", called + " " + response.getResponse() + " " + response.getAuthCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void xpPageRejectsAWrongMacAndReportsCancelAndErrorAddresses() throws Exception {
        new XPay(app, KEY);
        frontOffice.paga(xpRequest("T2"), false, xp);
        Activity page = open(ActivityFrontOfficeXP.class);

        // Unlike QP, a forged MAC on the XP page goes to onError with MAC_ERROR.
        visit(page, "https://sdk.xpay.it/result?TRANSACTION_ID=T2&RESPONSE=OK&AMOUNT=5000&CURRENCY=978&MAC=forged");
        assertEquals("error MAC_ERROR", called + " " + ((ApiErrorResponse) got).getError().getCode());
        visit(page, "https://sdk.xpay.it/annullment?TRANSACTION_ID=T2");
        assertEquals("cancel", called);
        // On the error address the codice and messaggio parameters become the error's code and
        // message.
        visit(page, "https://sdk.xpay.it/error?RESPONSE=KO&codice=96&messaggio=Rifiutata");
        assertEquals("error 96 Rifiutata", called + " " + ((ApiErrorResponse) got).getError().getCode() + " " + ((ApiErrorResponse) got).getError().getMessage());
        // A result address with no parameters goes to onError with code "0".
        visit(page, "https://sdk.xpay.it/result");
        assertEquals("error 0", called + " " + ((ApiErrorResponse) got).getError().getCode());
    }

    @Test
    public void customTabWithoutASecretKeyConfirmsTheRequestsPayment() throws Exception {
        new XPay(app);
        // The colour must come out as the custom-tabs toolbar colour extra on the opened intent.
        frontOffice.setToolbarColor(0xff112233);
        // The tab opens the stub's dispatcher with the request fields, including the caller's MAC,
        // in the query string.
        Intent opened = openTab(new ApiFrontOfficeQPRequest("ALIAS", "T3", "EUR", 5000, "CALLERMAC"));
        assertTrue(opened.getDataString().startsWith(stub.getUrl() + "/ecomm/ecomm/DispatcherServlet?"));
        assertEquals("T3 CALLERMAC", opened.getData().getQueryParameter("codTrans") + " " + opened.getData().getQueryParameter("mac"));
        assertEquals(0xff112233, opened.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));

        // Without a key, closing the tab confirms with alias, codTrans and amount equal to those
        // of the request.
        closeTab();
        ApiFrontOfficeQPResponse response = (ApiFrontOfficeQPResponse) got;
        assertEquals("confirm ALIAS T3 5000", called + " " + response.getAlias() + " " + response.getCodTrans() + " " + response.getAmount());
    }

    @Test
    public void customTabWithASecretKeyAsksTheGatewayForThePayment() throws Exception {
        new XPay(app, KEY);
        // With a key, closing the tab confirms with the gateway's answer: OK, the transaction id,
        // and TERM as alias.
        openTab(xpRequest("T4"));
        closeTab();
        ApiFrontOfficeXPResponse response = (ApiFrontOfficeXPResponse) got;
        assertEquals("confirm OK T4 TERM", called + " " + response.getResponse() + " " + response.getTransactionId() + " " + response.getAlias());

        // A null transaction id makes the gateway answer KO with code "1", which arrives through
        // onError.
        openTab(xpRequest(null));
        closeTab();
        assertEquals("error KO 1", called + " " + ((ApiErrorResponse) got).getResult() + " " + ((ApiErrorResponse) got).getError().getCode());
    }

    private void record(String name, Object value) {
        // Overwritten on each call, so only the most recent callback can be checked.
        called = name;
        got = value;
    }

    private static ApiFrontOfficeXPRequest xpRequest(String transId) {
        // Only the transaction id varies; terminal TERM, amount 5000 and the other arguments stay
        // fixed.
        return new ApiFrontOfficeXPRequest("TERM", transId, "978", 5000, "PAY", "ITA", null, null, "a@b.it", null, "Order", null, null);
    }

    private <A extends Activity> A open(Class<A> page) {
        // getNextStartedActivity removes the intent FrontOffice started from app, so each open
        // consumes one launch.
        return Robolectric.buildActivity(page, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The page opens url: its web view asks the SDK's client whether to load it. */
    private boolean visit(Activity page, String url) {
        WebView web = page.findViewById(R.id.web_view);
        // The client here is the one the page installed on its web view.
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, url);
    }

    /** A browser with custom tabs is installed; pagaChrome opens the tab, whose intent is returned. */
    private Intent openTab(ApiFrontOfficeBaseRequest request) throws Exception {
        // A browser activity that handles http VIEW intents and a service answering the
        // custom-tabs action are registered, so the SDK finds a browser that supports tabs.
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        ComponentName service = new ComponentName("com.browser", "com.browser.Tabs");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, view);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        Intent bind = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.browser");
        // Binding the connection intent yields the binder of a Browser set up by Robolectric, so
        // the SDK's session reaches Browser.newSession.
        shadowOf(app.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, service, Robolectric.setupService(Browser.class).onBind(null));
        // Cleared so that a token from an earlier tab cannot be used by mistake.
        tab = null;
        frontOffice.pagaChrome(request, chrome);
        // Runs the work posted to the main thread, such as the bind and the tab launch, before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The user leaves the tab: the browser reports it hidden (6) and the SDK answers. */
    private void closeTab() throws Exception {
        called = null;
        // Clearing called first lets the wait below tell the new callback apart from an older one.
        tab.getCallback().onNavigationEvent(6, null);
        Answer.idleUntil(() -> called != null);
    }

    private static Map<String, String> parse(String form) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // Each pair must contain '='; the limit of 2 keeps any '=' inside a value, and a repeated
        // key keeps its last value.
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        return fields;
    }

    /**
     * Same digest as the recomputed MACs in the other tests: lowercase hex SHA-1 of the UTF-8
     * text.
     */
    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
