/*
 * Builds a WebView client from the intent and loads the 3-D Secure HTML passed as the html extra.
 * The extras decide which API owns the flow: ActivityHP first, then ActivityPrimiPagamenti, and
 * otherwise ActivityRicorrenze, each paired with its caller enum under HP_CALLER.
 */
package it.evroza.xpay.webviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import it.evroza.xpay.Models.WebViewClients._3DSecureClients.Secure3DWebClient;
import it.evroza.xpay.R;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.HostedPayments.ParcelUtils;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;

/**
 * Shows the 3-D Secure page that an API answered with; its client hands the page's result to the
 * callback of the API that started it.
 */
public class Activity3DSecure extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3d_secure);
        Intent intent = getIntent();
        Secure3DWebClient client;
        // The order matters. An intent carrying both extras is treated as hosted payments, and one
        // carrying neither takes the Ricorrenze branch, where HP_CALLER must then cast to
        // RicorrenzeCaller.
        if (intent.hasExtra("ActivityHP")) {
            client = new Secure3DWebClient((HostedPayments) intent.getParcelableExtra("ActivityHP"), this, (ParcelUtils.HPCaller) intent.getSerializableExtra("HP_CALLER"));
        } else if (intent.hasExtra("ActivityPrimiPagamenti")) {
            client = new Secure3DWebClient((PrimiPagamentiRecurring) intent.getParcelableExtra("ActivityPrimiPagamenti"), this, (ParcelUtils.PrimiPagamentiCaller) intent.getSerializableExtra("HP_CALLER"));
        } else {
            client = new Secure3DWebClient((Ricorrenze) intent.getParcelableExtra("ActivityRicorrenze"), this, (ParcelUtils.RicorrenzeCaller) intent.getSerializableExtra("HP_CALLER"));
        }
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is switched on before the client is set and the page loads, so scripts run
        // from the first page onward.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        // Using BASE_DOMAIN as the base URL makes relative links and form targets in the returned
        // HTML resolve against the gateway host.
        webView.loadDataWithBaseURL(APIUrls.BASE_DOMAIN, intent.getStringExtra("html"), "text/html", "UTF-8", null);
    }
}
