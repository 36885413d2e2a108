/*
 * Builds the payment form from intent extras, posts it to the gateway's DispatcherServlet inside a
 * WebView, and lets a client follow the pages that load. createRequest and createClient are hooks,
 * so a subclass can swap the form and the client while onCreate keeps the same order of steps.
 */
package it.evroza.xpay.webviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeBaseRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.evroza.xpay.Models.WebViewClients.BaseWebViewClientQP;
import it.evroza.xpay.R;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.WebApi.Classes.FrontOffice;

import java.util.HashMap;

/**
 * The gateway's payment page: posts the form of FrontOffice.paga and lets the client read the
 * address the page returns to.
 */
public class ActivityFrontOfficeQP extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        // The navigation flag only hides the logo and defaults to false.
        if (intent.getBooleanExtra("navigation", false)) {
            findViewById(R.id.xpay_logo).setVisibility(View.GONE);
        }
        ApiFrontOfficeBaseRequest request = createRequest(intent);
        // The extraKeys extra must be present, because HashMap.putAll throws NullPointerException
        // on null. The keys are merged after createRequest so they join whichever request was
        // built.
        request.getExtraKeys().putAll((HashMap<String, String>) intent.getSerializableExtra("extraKeys"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(createClient((FrontOffice) intent.getParcelableExtra("ActivityCaller")));
        // The body is encoded in the platform default charset and posted to BASE_DOMAIN plus the
        // servlet path.
        webView.postUrl(APIUrls.BASE_DOMAIN + "/ecomm/ecomm/DispatcherServlet", request.getPostUrl().getBytes());
    }

    protected ApiFrontOfficeBaseRequest createRequest(Intent intent) {
        // A missing importo becomes 0, and any missing string extra becomes null.
        return new ApiFrontOfficeQPRequest(intent.getStringExtra("alias"), intent.getStringExtra("codTrans"), intent.getStringExtra("divisa"),
                intent.getLongExtra("importo", 0), intent.getStringExtra("mac"));
    }

    /**
     * The client receives the FrontOffice parcel from ActivityCaller together with this activity.
     */
    protected WebViewClient createClient(FrontOffice frontOffice) {
        return new BaseWebViewClientQP(frontOffice, this);
    }
}
