/*
 * Drives a payment page shown in a WebView: it shows a progress bar while pages load and watches
 * for navigations and resource loads aimed at the SDK's own host. Such a URL is split into path
 * and query, the query is parsed into a response object, and the path decides whether the
 * FrontOffice callback gets a confirmation, a cancellation or a generic error, after which the
 * hosting activity is closed. Each constructor binds one service object, and the dispatch reads
 * frontOffice and its callback. BaseWebViewClientXP overrides castXPayProtocol to change the
 * parsing and dispatch while keeping the page callbacks.
 */
package it.evroza.xpay.Models.WebViewClients;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import it.evroza.xpay.CallBacks.FrontOfficeCallbackChrome;
import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;
import it.evroza.xpay.R;
import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.FrontOffice;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.XPay;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Objects;

public class BaseWebViewClientQP extends WebViewClient {

    private static final String UTF_8 = "UTF-8";

    protected Activity activity;

    private ProgressBar mProgressLoader;

    /**
     * Package-private so the subclass in this package can reach its callbacks.
     */
    FrontOffice frontOffice;
    protected HostedPayments hostedPayments;
    protected PrimiPagamentiRecurring primiPagamentiRecurring;
    protected Ricorrenze ricorrenze;

    /**
     * Every public constructor chains here, so the activity is stored and the progress bar looked
     * up before the service field is set; only one of the four service fields is non-null per
     * instance.
     */
    private BaseWebViewClientQP(Activity activity) {
        this.activity = activity;
        initViews();
    }

    public BaseWebViewClientQP(FrontOffice frontOfficePayments, Activity activity) {
        this(activity);
        this.frontOffice = frontOfficePayments;
    }

    public BaseWebViewClientQP(HostedPayments hostedPayments, Activity activity) {
        this(activity);
        this.hostedPayments = hostedPayments;
    }

    public BaseWebViewClientQP(PrimiPagamentiRecurring primiPagamentiRecurring, Activity activity) {
        this(activity);
        this.primiPagamentiRecurring = primiPagamentiRecurring;
    }

    public BaseWebViewClientQP(Ricorrenze ricorrenze, Activity activity) {
        this(activity);
        this.ricorrenze = ricorrenze;
    }

    // Casts

    private ApiFrontOfficeQPResponse castToResponse(String parameters) {
        // Parses an ampersand-separated query into the fixed fields of ApiFrontOfficeQPResponse
        // and sends any other key to additionalData.
        String alias, codTrans, divisa, brand, mac, esito, data, orario, codAut;
        long importo;
        String key;
        String value = null;
        alias = codTrans = divisa = brand = mac = esito = data = orario = codAut = null;
        importo = 0;
        HashMap<String, String> additionalData = new HashMap<>();
        String[] keyValuePairs = parameters.split("&");
        for (String keyValue : keyValuePairs) {
            // A pair without '=' or with nothing after it gives a null value; for example
            // 'importo=' splits to one element, so value stays null.
            String[] keyValuePair = keyValue.split("=");
            key = keyValuePair[0];
            value = null;
            if (keyValuePair.length > 1 && keyValuePair[1] != null) {
                try {
                    // URL decoding turns '+' into a space and %XX escapes into characters, so
                    // 'Card+OK' becomes 'Card OK'.
                    value = URLDecoder.decode(keyValuePair[1], UTF_8);
                } catch (UnsupportedEncodingException e) {
                    XPayLogger.logError(e.getMessage());
                }
            }
            switch (key) {
                case "alias":
                    alias = value;
                    break;
                case "importo":
                    // A missing value falls back to 0, so 'importo=' yields 0 while 'importo=1500'
                    // yields 1500.
                    importo = Long.parseLong(Objects.toString(value, "0"));
                    break;
                case "codTrans":
                    codTrans = value;
                    break;
                case "divisa":
                    divisa = value;
                    break;
                case "brand":
                    brand = value;
                    break;
                case "mac":
                    mac = value;
                    break;
                case "esito":
                    esito = value;
                    break;
                case "data":
                    data = value;
                    break;
                case "orario":
                    orario = value;
                    break;
                case "codAut":
                    codAut = value;
                    break;
                default:
                    // Unknown keys are kept with their decoded value; a repeated key, here or in a
                    // named field, keeps its last occurrence.
                    additionalData.put(key, value);
                    break;
            }
        }
        return new ApiFrontOfficeQPResponse(alias, importo, codTrans, divisa, brand, mac, esito, data, orario, codAut, additionalData);
    }

    // View

    private void initViews() {
        // Must run before any page callback, since onPageStarted and onPageFinished use the bar
        // found in the activity's layout.
        mProgressLoader = activity.findViewById(R.id.progress_web_loader);
    }

    // WebViewClient

    protected void castXPayProtocol(String url) throws MacException {
        ApiErrorResponse apiErrorResponse;
        ApiFrontOfficeQPResponse apiFrontOfficeQPResponse;
        // Index 0 is the URL without its query and index 1 is the query text.
        String[] splitUrl = url.split("\\?");
        if (splitUrl.length > 1) {
            apiFrontOfficeQPResponse = castToResponse(splitUrl[1]);
            // On the result path, the MAC is checked only when the SDK was set up with a secret
            // key; a failed check marks the response with MAC_ERROR and invalidates it, yet it is
            // still delivered through onConfirm.
            if ("https://sdk.xpay.it/result".equals(splitUrl[0])) {
                if(!XPay.isXPayInitializedWithSecretKey()){
                    XPayLogger.logInfo("XPay is initialized without SECRET_KEY, skip MAC response verify");
                }else{
                    if (!ApiRequestUtils.isMacValidFrontOffice(apiFrontOfficeQPResponse)) {
                        apiFrontOfficeQPResponse.setError(new Error("MAC_ERROR", "I codici MAC calcolati non corrispondono!"));
                        apiFrontOfficeQPResponse.invalidateResponse();
                    }
                }
                frontOffice.frontOfficeQPCallback.onConfirm(apiFrontOfficeQPResponse);
            } else if ("https://sdk.xpay.it/annulment".equals(splitUrl[0])) {
                // The cancel path still passes the parsed fields to onCancel.
                frontOffice.frontOfficeQPCallback.onCancel(apiFrontOfficeQPResponse);
            } else {
                // A query on an unrecognised path is discarded and reported as a generic error
                // with code 1, the same as a URL with no query.
                apiErrorResponse = new ApiErrorResponse(new Error("1", "Generic error"));
                frontOffice.frontOfficeQPCallback.onError(apiErrorResponse);
            }
        } else {
            apiErrorResponse = new ApiErrorResponse(new Error("1", "Generic error"));
            frontOffice.frontOfficeQPCallback.onError(apiErrorResponse);
        }
        // Every branch ends here, so each intercepted SDK URL yields exactly one callback and then
        // closes the payment activity.
        activity.finish();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Resource requests to the SDK host, not only page navigations, are routed through the
        // same dispatch; a MacException is logged and the load continues.
        if (url.startsWith("https://sdk.xpay.it")) {
            try {
                castXPayProtocol(url);
            } catch (MacException e) {
                XPayLogger.logError(e.getMessage());
            }
        }
    }

    /**
     * Notify the host application that a page has finished loading.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mProgressLoader.setVisibility(View.GONE);
        XPayLogger.logInfo("Finished loading WebView page: " + url);
    }

    /**
     * Notify the host application that a page has started loading.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mProgressLoader.setVisibility(View.VISIBLE);
        XPayLogger.logInfo("Start loading WebView page: " + url);
    }

    /**
     * Notify the host application that an SSL error occurred while loading a resource.
     * The host application must call either handler.cancel() or handler.proceed().
     * It can be used to display various SSL failures.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The superclass call keeps WebView's default handling, which cancels the load; this
        // override only adds a log of the certificate's issuer, subject and validity window.
        super.onReceivedSslError(view, handler, error);
        XPayLogger.logError("Error on SSL. Certificate:\nIssued by: " + error.getCertificate().getIssuedBy().getCName()
                + "\nIssued to: " + error.getCertificate().getIssuedTo().getCName()
                + "\nValid not before: " + error.getCertificate().getValidNotBeforeDate()
                + "\nValid not after: " + error.getCertificate().getValidNotAfterDate());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("https://sdk.xpay.it")) {
            try {
                castXPayProtocol(url);
            } catch (MacException e) {
                XPayLogger.logError(e.getMessage());
            }
            // Returning true stops the WebView from loading the SDK URL itself; any other URL
            // returns false and loads normally.
            return true;
        } else {
            return false;
        }
    }
}
