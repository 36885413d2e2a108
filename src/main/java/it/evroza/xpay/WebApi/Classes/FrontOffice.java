/*
 * Starts a payment in one of two ways: in the library's own web view activities, by packing the
 * request fields into intent extras, or in a Chrome Custom Tab bound through CustomTabsClient.
 * Before starting an activity, the instance stores itself in the static frontOffice field and the
 * callback in a public field. Whatever unparcels the "ActivityCaller" extra then gets this same
 * object back through CREATOR. For Custom Tabs, hiding the tab produces the result: without a
 * secret key the callback gets a response built from the request, and with one it first calls
 * paymentResult on the server.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackChrome;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackQP;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackXP;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeBaseRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeXPRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiPaymentResultRequest;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiPaymentResultResponse;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;
import it.evroza.xpay.XPay;
import it.evroza.xpay.webviews.ActivityFrontOfficeQP;
import it.evroza.xpay.webviews.ActivityFrontOfficeXP;

public final class FrontOffice extends BaseManagement implements Parcelable {
    /**
     * Set by each paga call just before launch and returned by CREATOR, so it holds the last
     * instance that started an activity and is null until then.
     */
    private static FrontOffice frontOffice;
    /**
     * Replaced on each QP paga call, so only the latest callback is kept.
     */
    public FrontOfficeCallbackQP frontOfficeQPCallback = null;
    public FrontOfficeCallbackXP frontOfficeXPCallback = null;
    /**
     * Read when the Custom Tab is launched, so the toolbar colour is 0 if setToolbarColor was
     * never called.
     */
    int toolbarColor;
    /**
     * Set when the Custom Tabs service connects and cleared when it disconnects.
     */
    CustomTabsClient mClient;

    public FrontOffice(Context context) {
        super(context);
    }

    /**
     * Binds to the Custom Tabs service of the package CustomTabsHelper picks. The rest runs
     * asynchronously in onCustomTabsServiceConnected, so this method returns before the tab opens.
     */
    private <REQUEST extends ApiFrontOfficeBaseRequest> void createChromeSession(Context context, Uri urlToLoad, REQUEST request, FrontOfficeCallbackChrome callbackChrome){
        CustomTabsClient.bindCustomTabsService(context, CustomTabsHelper.getPackageNameToUse(context), new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                mClient = client;
                // warmup with flags 0 lets the browser start its process before the URL is
                // launched.
                mClient.warmup(0L);
                CustomTabsCallback customTabsCallback = new CustomTabsCallback() {
                    @Override
                    public void onNavigationEvent(int navigationEvent, Bundle extras) {
                        super.onNavigationEvent(navigationEvent, extras);

                        /* navigationEvent describes the user interaction with the custom tab */
                        if (navigationEvent == CustomTabsCallback.TAB_HIDDEN) { //Callback called when activity finish back to caller

                            if(!XPay.isXPayInitializedWithSecretKey()) {
                                XPayLogger.logInfo(String.format("Call API /paymentResult for verify transaction result (codTrans = %s)", request.getCodTrans()));
                            }

                            // Without a secret key no server call is made, and the response
                            // carries only values taken from the request itself.
                            ApiFrontOfficeBaseResponse localResponse = null;
                            if (!XPay.isXPayInitializedWithSecretKey()) {
                                // Any request that is not a QP request is cast to the XP type, so
                                // this branch expects one of these two request types.
                                if (request instanceof ApiFrontOfficeQPRequest) {
                                    // The QP response gets alias, codTrans and amount, while the
                                    // XP response below gets terminalId and codTrans.
                                    localResponse = new ApiFrontOfficeQPResponse(((ApiFrontOfficeQPRequest) request).getAlias(), ((ApiFrontOfficeQPRequest) request).getCodTrans(), ((ApiFrontOfficeQPRequest) request).getAmount());
                                } else {
                                    localResponse = new ApiFrontOfficeXPResponse(((ApiFrontOfficeXPRequest) request).getTerminalId(), ((ApiFrontOfficeXPRequest) request).getCodTrans());
                                }

                                callbackChrome.onConfirm(localResponse);
                            }
                            else {
                                // With a secret key the server is asked for the result. An
                                // exception while building or sending that request reaches the
                                // callback as an error with code "0" and the exception message.
                                try {
                                    ApiPaymentResultRequest apiPaymentResultRequest = new ApiPaymentResultRequest(request.getAlias(), request.getCodTrans());
                                    paymentResult(apiPaymentResultRequest, new ApiResponseCallback<ApiPaymentResultResponse>() {
                                        @Override
                                        public void onSuccess(final ApiPaymentResultResponse response) {

                                            // The result response holds both payment forms, and
                                            // the request's type picks which one goes to the
                                            // callback.
                                            callbackChrome.onConfirm(request instanceof ApiFrontOfficeQPRequest ? response.getPaymentQP() : response.getPaymentXP());
                                        }

                                        @Override
                                        public void onError(ApiErrorResponse error) {
                                            callbackChrome.onError(error);
                                        }
                                    });
                                }
                                catch (Exception ex) {
                                    ApiErrorResponse response = new ApiErrorResponse(new it.evroza.xpay.Models.Error("0", ex.getMessage()));
                                    callbackChrome.onError(response);
                                }
                            }
                        }

                    }
                };

                // The session links the navigation callback above to the tab launched from the
                // builder, which is how TAB_HIDDEN reaches it.
                CustomTabsSession session = mClient.newSession(customTabsCallback);

                // mayLaunchUrl hints the URL so the browser can preload it before launchUrl opens
                // the tab.
                session.mayLaunchUrl(urlToLoad, null, null);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);
                builder.setToolbarColor(toolbarColor);
                builder.build().launchUrl(context, urlToLoad);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mClient = null;
            }
        });
    }

    /**
     * Nel caso la libreria sia inizializzata con la chiave segreta, dopo la conferma da parte dell’utente,
     * è necessario effettuare la chiamata a paymentResult per ottenere il riepilogo transazione
     */
    @URI(uriName = "/sdkmobile/paymentSdkResult")
    final void paymentResult(ApiPaymentResultRequest request, ApiResponseCallback<ApiPaymentResultResponse> responseCallback) {
        // The name and parameter types passed to ApiUtils match this method's signature so its
        // @URI path can be found, so changing the signature means changing this array.
        Class[] params = {ApiPaymentResultRequest.class, ApiResponseCallback.class};

        // Runs with this instance's timeout and environment, parses the reply into
        // ApiPaymentResultResponse and reports to responseCallback.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(FrontOffice.class, "paymentResult", params), request, responseCallback, ApiPaymentResultResponse.class);
    }

    /*
     * Parcelable methods
     */
    public static final Creator<FrontOffice> CREATOR = new Creator<FrontOffice>() {
        @Override
        public FrontOffice createFromParcel(Parcel in) {
            // Reads nothing from the parcel and returns the static instance set by the last paga
            // call, together with the callbacks that object holds.
            return frontOffice;
        }

        @Override
        public FrontOffice[] newArray(int size) {
            return new FrontOffice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, because the object comes back through the static field rather than from
     * parcel data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /*
     * Public methods
     */
    public void paga(ApiFrontOfficeQPRequest request, boolean hideLogo, FrontOfficeCallbackQP frontOfficeCallback) {
        // Stored before launch so the callback is on this object when it is recovered through
        // CREATOR.
        frontOfficeQPCallback = frontOfficeCallback;

        // The extras travel under these key strings, so the receiving activity must read the same
        // keys; hideLogo goes under "navigation".
        Intent callerIntent = new Intent(context, ActivityFrontOfficeQP.class);
        callerIntent.putExtra("alias", request.getAlias());
        callerIntent.putExtra("clientType", request.getClientType());
        callerIntent.putExtra("codTrans", request.getCodTrans());
        callerIntent.putExtra("divisa", request.getCurrency());
        callerIntent.putExtra("importo", request.getAmount());
        callerIntent.putExtra("mac", request.getMac());
        callerIntent.putExtra("environment", selectedEnvironment);
        callerIntent.putExtra("extraKeys", request.getExtraKeys());
        callerIntent.putExtra("navigation", hideLogo);
        // Set before startActivity so CREATOR hands back this instance rather than an earlier one
        // or null.
        frontOffice = this;

        callerIntent.putExtra("ActivityCaller", this);
        context.startActivity(callerIntent);
    }

    /**
     * The XP variant uses upper-case keys, except environment, extraKeys and navigation, which
     * match the QP variant.
     */
    public void paga(ApiFrontOfficeXPRequest request, boolean hideLogo, FrontOfficeCallbackXP frontOfficeCallbackXP) {
        frontOfficeXPCallback = frontOfficeCallbackXP;

        Intent callerIntent = new Intent(context, ActivityFrontOfficeXP.class);
        callerIntent.putExtra("TERMINAL_ID", request.getTerminalId());
        callerIntent.putExtra("TRANSACTION_ID", request.getTransId());
        callerIntent.putExtra("CURRENCY", request.getCurrency());
        callerIntent.putExtra("AMOUNT", request.getAmount());
        callerIntent.putExtra("ACTION_CODE", request.getActionCode());
        callerIntent.putExtra("LANGUAGE", request.getLanguage());
        callerIntent.putExtra("NOTIFICATION_URL", request.getNotificationUrl());
        callerIntent.putExtra("VERSION_CODE", request.getVersCode());
        callerIntent.putExtra("EMAIL", request.getEmail());
        callerIntent.putExtra("CO_PLATFORM", request.getCoPlatform());
        callerIntent.putExtra("ORDER_DESC", request.getOrderDesc());
        callerIntent.putExtra("MESSAGE_TYPE", request.getMsgType());
        callerIntent.putExtra("MAC", request.getMac());
        callerIntent.putExtra("environment", selectedEnvironment);
        callerIntent.putExtra("extraKeys", request.getExtraKeys());
        callerIntent.putExtra("navigation", hideLogo);
        // Set before startActivity for the same reason as in the QP variant.
        frontOffice = this;

        callerIntent.putExtra("ActivityCaller", this);
        context.startActivity(callerIntent);
    }

    public <REQUEST extends ApiFrontOfficeBaseRequest> void pagaChrome(REQUEST request, FrontOfficeCallbackChrome frontOfficeCallbackChrome) {

        // The request supplies its own query string through getPostUrl. The host is whatever
        // BASE_DOMAIN holds at call time, so setEnvironment or setDomain must come first.
        createChromeSession(context, Uri.parse(APIUrls.BASE_DOMAIN + "/ecomm/ecomm/DispatcherServlet?" + request.getPostUrl()), request, frontOfficeCallbackChrome);
    }

    /**
     * Takes effect only on launches started after this call.
     */
    public void setToolbarColor(int color) {
        this.toolbarColor = color;
    }
}
