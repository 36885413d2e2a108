/*
 * Sends signed JSON requests to the payment API through one shared Volley queue and checks the MAC
 * of each reply. doRequest adds the MAC to the request, serializes it with Gson and posts it
 * through BaseRequest. In the listeners it checks the reply MAC with isMacValid, then either
 * passes a success to the callback, opens the 3-D Secure activity for nonce replies that carry
 * HTML, or turns the failure into an ApiErrorResponse. The MAC steps read the static
 * XPay.macConfig and the secret-key flag, so XPay must be initialized before any call.
 */
package it.evroza.xpay.WebApi.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.Exceptions.ResponseException;
import it.evroza.xpay.Utils.HostedPayments.ParcelUtils;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;
import it.evroza.xpay.WebApi.Communication.BaseRequest;
import it.evroza.xpay.XPay;
import it.evroza.xpay.webviews.Activity3DSecure;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class ApiRequestUtils {

    private static final String TAG = "ApiRequestUtils";
    /**
     * With zero retries DefaultRetryPolicy makes a single attempt, so a timeout goes straight to
     * the error listener.
     */
    private static final int XPAY_MAX_RETRY = 0;
    /**
     * Shared Volley queue, created on the first request and reused by every later call; nothing in
     * this class resets it.
     */
    private static RequestQueue requestQueue;

    /**
     * Do a request to an API specify by endPoint arg
     *
     * @param ctx           The context required by Volley
     * @param timeout       The maximum wait time in milliseconds for a receiving the response of an API call, if the response return after this period, the onError method with a timeout error will be called
     * @param environment   The environment selected for the request
     * @param endPoint      The endpoint of API
     * @param request       The request object with all params to be called on the API
     * @param callback      The callback with the response or error
     * @param classResponse The Class structure to which parse the response by the API
     * @param <RESPONSE>    The class of the API call response object
     * @param <REQUEST>     The class of the API call request object
     */
    public static <RESPONSE extends ApiBaseResponse, REQUEST extends ApiBaseRequest> void doRequest(final Context ctx,
                                                                                                   final int timeout,
                                                                                                   final EnvironmentUtils.Environment environment,
                                                                                                   final String endPoint,
                                                                                                   final REQUEST request,
                                                                                                   final ApiResponseCallback<RESPONSE> callback,
                                                                                                   final Class<RESPONSE> classResponse) {
        // The URL is built from the fixed base domain and the endpoint alone; the environment
        // argument is only forwarded to the 3-D Secure activity.
        final String finalBaseUrl = APIUrls.BASE_DOMAIN + "/ecomm/api";

        // The anonymous Runnable is invoked directly with run(), so MAC calculation, serialization
        // and queueing all happen on the calling thread; only the network exchange runs on
        // Volley's threads.
        new Runnable() {
            @Override
            public void run() {
                try {
                    // The MAC has to be set before the request is turned into JSON below, or the
                    // posted body would carry the previous MAC value.
                    addMACToRequest(request);
                    // Logged right after it is set, whether it was computed here or supplied by
                    // the caller.
                    XPayLogger.logInfo("Request MAC String: " + request.getMac());

                    String jsonRequest = getJsonRequest(request);
                    // Anonymous subclass of BaseRequest, so that getHeaders can be overridden;
                    // every call made here is a POST.
                    BaseRequest<RESPONSE> objRequest = new BaseRequest<RESPONSE>(
                            Request.Method.POST,
                            finalBaseUrl + endPoint,
                            jsonRequest,
                            new Response.Listener<RESPONSE>() {
                                @Override
                                public void onResponse(RESPONSE response) {
                                    try {
                                        // The MAC is checked before the success flag, so a reply
                                        // whose MAC does not match is reported as MAC_ERROR even
                                        // when it claims success. With no secret key configured,
                                        // isMacValid returns true and this check passes.
                                        if (isMacValid(response)) {
                                            if (response.isSuccess()) {
                                                // Four nonce reply types may carry an HTML page.
                                                // When it is non-null and non-empty, the matching
                                                // 3-D Secure activity is opened and the callback is
                                                // not called here; otherwise the reply goes to
                                                // onSuccess like any other.
                                                if (response instanceof ApiCreaNonceResponse) {
                                                    if (((ApiCreaNonceResponse) response).getHtmlFromApi() != null && !((ApiCreaNonceResponse) response).getHtmlFromApi().equals("")) {
                                                        XPayLogger.logInfo("Start loading 3D secure page");
                                                        startActivity3DSHP(ctx, ((ApiCreaNonceResponse) response).getHtmlFromApi(), environment, ParcelUtils.HPCaller.API_CREA_NONCE);
                                                    } else
                                                        callback.onSuccess(response);
                                                } else if (response instanceof ApiCreaNonceVerificaCartaResponse) {
                                                    if (((ApiCreaNonceVerificaCartaResponse) response).getHtmlFromApi() != null && !((ApiCreaNonceVerificaCartaResponse) response).getHtmlFromApi().equals("")) {
                                                        XPayLogger.logInfo("Start loading 3D secure page");
                                                        startActivity3DSPrimiPagementi(ctx, ((ApiCreaNonceVerificaCartaResponse) response).getHtmlFromApi(), environment, ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA);
                                                    } else
                                                        callback.onSuccess(response);
                                                } else if (response instanceof ApiCreaNoncePagamentoRicorrente3DSResponse) {
                                                    if (((ApiCreaNoncePagamentoRicorrente3DSResponse) response).getHtmlFromApi() != null && !((ApiCreaNoncePagamentoRicorrente3DSResponse) response).getHtmlFromApi().equals("")) {
                                                        XPayLogger.logInfo("Start loading 3D secure page");
                                                        startActivity3DSRicorrenze(ctx, ((ApiCreaNoncePagamentoRicorrente3DSResponse) response).getHtmlFromApi(), environment, ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS);
                                                    } else
                                                        callback.onSuccess(response);
                                                } else if (response instanceof ApiCreaNoncePrimoPagamento3DSResponse) {
                                                    if (((ApiCreaNoncePrimoPagamento3DSResponse) response).getHtmlFromApi() != null && !((ApiCreaNoncePrimoPagamento3DSResponse) response).getHtmlFromApi().equals("")) {
                                                        XPayLogger.logInfo("Start loading 3D secure page");
                                                        // The first-payment reply uses the same start helper
                                                        // as card verification and differs only in the
                                                        // caller value.
                                                        startActivity3DSPrimiPagementi(ctx, ((ApiCreaNoncePrimoPagamento3DSResponse) response).getHtmlFromApi(), environment, ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS);
                                                    } else
                                                        callback.onSuccess(response);
                                                } else {
                                                    callback.onSuccess(response);
                                                }
                                            } else {
                                                // The reply passed the MAC check but reports
                                                // failure, so its own result, operation id,
                                                // timestamp, MAC and error are copied into the error
                                                // object.
                                                callback.onError(new ApiErrorResponse(response.getResult(),
                                                        response.getOperationId(),
                                                        response.getTimeStamp(),
                                                        response.getMac(),
                                                        response.getError()));
                                            }
                                        } else {
                                            // Covers a MAC mismatch, or a reply with no MAC whose
                                            // error code is neither 50 nor 99. The reply fields
                                            // are kept, but the error is replaced by a fixed
                                            // MAC_ERROR.
                                            callback.onError(new ApiErrorResponse(response.getResult(),
                                                    response.getOperationId(),
                                                    response.getTimeStamp(),
                                                    response.getMac(),
                                                    new Error("MAC_ERROR", "Mac non valido!")));
                                        }
                                    } catch (MacException e) {
                                        XPayLogger.logError("Error on MAC: " + e.getMessage());
                                        // isMacValid throws MacException when macConfig or its
                                        // secret key is missing, and that message is passed on
                                        // under the MAC_ERROR code.
                                        callback.onError(new ApiErrorResponse(response.getResult(),
                                                response.getOperationId(),
                                                response.getTimeStamp(),
                                                response.getMac(),
                                                new Error("MAC_ERROR", e.getMessage())));
                                    } catch (ResponseException e) {
                                        XPayLogger.logError("Error on response: " + e.getMessage());
                                        // Raised by isMacValid for an unsigned reply with error
                                        // code 50 or 99, so the server's own code and message
                                        // reach the callback instead of MAC_ERROR.
                                        callback.onError(new ApiErrorResponse(response.getResult(),
                                                response.getOperationId(),
                                                response.getTimeStamp(),
                                                response.getMac(),
                                                new Error(e.getCode(), e.getMessage())));
                                    }
                                }
                            },

                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Maps a Volley failure to a code and a message. An HTTP reply
                                    // keeps its status but has text only for 400, 401, 404 and
                                    // 500, so a 403 gives "403" and "Generic error!". No reply
                                    // plus a timeout gives "504" and "Gateway timeout!", and any
                                    // other failure without a reply gives "0" and "Generic
                                    // error!".
                                    String codeString = "0";
                                    int code = 0;
                                    String messageError = "Generic error!";
                                    if (error.networkResponse != null) {
                                        code = error.networkResponse.statusCode;
                                        if (code == 500)
                                            messageError = "Server error!";
                                        else if (code == 400)
                                            messageError = "Bad request";
                                        else if (code == 401)
                                            messageError = "Unauthorized";
                                        else if (code == 404)
                                            messageError = "Not found";
                                    } else if (error.getClass().equals(TimeoutError.class)) {
                                        code = 504;
                                        messageError = "Gateway timeout!";
                                    }

                                    codeString = String.valueOf(code);
                                    XPayLogger.logError("Error on response from: " + error.getMessage());
                                    // This constructor takes only the error, because there is no
                                    // parsed reply whose fields could be copied.
                                    callback.onError(new ApiErrorResponse(new Error(codeString, messageError)));
                                }
                            },
                            classResponse) {
                        // Volley calls getHeaders when it sends the request, and logRequest calls
                        // it to build its log line.
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> params = new HashMap<>();
                            params.put("Content-Type", "application/json; charset=utf-8");
                            params.put("User-agent", System.getProperty("http.agent"));
                            return params;
                        }
                    };
                    // The timeout is the time in milliseconds allowed for the single attempt.
                    objRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, XPAY_MAX_RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // set the timeOut and reset the multiplay to default value
                    // Declared to throw AuthFailureError because it calls getHeaders through the
                    // BaseRequest type, which is why the catch below lists that exception.
                    logRequest(objRequest, finalBaseUrl + endPoint);
                    // Built from the application context so that the static queue does not keep an
                    // activity passed as ctx alive.
                    if (requestQueue == null)
                        requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
                    requestQueue
                            .add(objRequest);
                } catch (MacException | AuthFailureError e) {
                    // A MacException from addMACToRequest stops the request before anything is
                    // queued. It is reported as MAC_ERROR, and an AuthFailureError is reported the
                    // same way.
                    XPayLogger.logError("Error on MAC: " + e.getMessage());
                    callback.onError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
                }
            }
        }.run();
    }

    /**
     * The generic method to calculate the MAC using getParametricMAC() of @see XPay.macConfig
     *
     * @param request The request object to be used to generate the MAC
     * @param <REQUEST> The class of the request object
     * @return True if the MAC is set on the request or already provided, false otherwise
     * @throws MacException If some error occurred while calculating the MAC
     */
    private static <REQUEST extends ApiBaseRequest> boolean addMACToRequest(REQUEST request) throws MacException {
        // Without a secret key the SDK cannot sign, so the caller must already have put a MAC on
        // the request. A null or empty MAC throws, and any other value is sent as it is.
        if (!XPay.isXPayInitializedWithSecretKey()) {
            if (TextUtils.isEmpty(request.getMac()))
                throw new MacException("XPay is initialized without SECRET_KEY, please provide MAC in request");
            XPayLogger.logInfo("XPay is initialized without SECRET_KEY, skip MAC request calculation");
            return true;
        } else {
            try {
                // getParametricMAC computes the MAC from the request, and the result replaces
                // whatever MAC the request held.
                request.setMac(XPay.macConfig.getParametricMAC(request));
                return true;
            } catch (UnsupportedEncodingException e) {
                XPayLogger.logError(e.getMessage());
                return false;
            } catch (NullPointerException e) {
                // A NullPointerException is turned into a clearer MacException when macConfig or
                // its secret key is missing; any other null failure returns false.
                if (XPay.macConfig == null) {
                    throw new MacException("You need to initialize XPay with XPay(Context, SecretKey)");
                } else if (XPay.macConfig.getSecretKey() == null || XPay.macConfig.getSecretKey().equals("")) {
                    throw new MacException("You need to set up the secret key");
                }
                return false;
            }
        }
    }

    /**
     * Default Gson serialization: field names follow the model's annotations, and null fields are
     * left out of the JSON.
     */
    private static <REQUEST extends ApiBaseRequest> String getJsonRequest(REQUEST request) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(request);
    }

    /**
     * Check if the MAC of current response is valid
     *
     * @param responseStructure The generic structure where extract the MAC and checked against MAC calculated inside the method
     * @param <RESPONSE> The class of the response object
     * @return True if the MAC response is checked, false otherwise
     * @throws MacException If some error occorred while generation MAC to check
     * @throws ResponseException If the response has no MAC and its error code is 50 or 99
     */
    public static <RESPONSE extends ApiBaseResponse> boolean isMacValid(RESPONSE responseStructure) throws MacException, ResponseException {
        // With no secret key the reply cannot be verified, so it is accepted as valid, matching
        // the request side where the caller supplies the MAC.
        if (!XPay.isXPayInitializedWithSecretKey()) {
            XPayLogger.logInfo("XPay is initialized without SECRET_KEY, skip MAC response verify");
            return true;
        } else
            try {
                // These are explicit checks, where addMACToRequest instead catches a
                // NullPointerException.
                if (XPay.macConfig == null) {
                    throw new MacException("You need to initialize XPay with XPay(Context, SecretKey)");
                } else if (XPay.macConfig.getSecretKey() == null || XPay.macConfig.getSecretKey().equals("")) {
                    throw new MacException("You need to set up the secret key");
                }
                String MAC = XPay.macConfig.getParametricMAC(responseStructure);
                // A null MAC or a single space counts as absent; otherwise the received and
                // computed strings must match exactly, case included.
                if (responseStructure.getMac() != null && !responseStructure.getMac().equals(" ")) {

                    if (!responseStructure.getMac().equals(MAC)) {
                        XPayLogger.logError("Invalid MAC.\nReceived MAC:" + responseStructure.getMac() + "\nCalculated MAC: " + MAC);
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    // Unsigned replies are rejected, except for error codes 50 and 99, which are
                    // raised as ResponseException. For example, an unsigned reply with code 50
                    // throws, while one with code 12 returns false and ends up as MAC_ERROR in
                    // doRequest.
                    if (responseStructure.getError().getCode().equals("50") || responseStructure.getError().getCode().equals("99")) {
                        throw new ResponseException(responseStructure.getError().getCode(), responseStructure.getError().getMessage());
                    }
                    return false;
                }
            } catch (UnsupportedEncodingException e) {
                XPayLogger.logError(e.getMessage());
                return false;
            }
    }

    /**
     * Check if the MAC of current response from Frontoffice is valid using method getParametricMAC(@param responseStructure)
     *
     * @param responseStructure The generic structure where extract the MAC and checked against MAC calculated inside the method
     * @param <RESPONSE> The class of the response object
     * @return True if the MAC response is checked, false otherwise
     * @throws MacException If some error occorred while generation MAC to check
     */
    public static <RESPONSE extends ApiFrontOfficeBaseResponse> boolean isMacValidFrontOffice(RESPONSE responseStructure) throws MacException {
        // Same comparison as isMacValid, but without the no-secret-key shortcut, so it throws
        // whenever macConfig or its key is missing. Only a null MAC counts as absent, and no
        // ResponseException is raised.
        try {
            if (XPay.macConfig == null) {
                throw new MacException("You need to initialize XPay with XPay(Context, SecretKey)");
            } else if (XPay.macConfig.getSecretKey() == null || XPay.macConfig.getSecretKey().equals("")) {
                throw new MacException("You need to set up the secret key");
            }
            String MAC = XPay.macConfig.getParametricMAC(responseStructure);

            if (responseStructure.getMac() != null) {

                if (!responseStructure.getMac().equals(MAC)) {
                    XPayLogger.logError("Invalid MAC.\nReceived MAC:" + responseStructure.getMac() + "\nCalculated MAC: " + MAC);
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            XPayLogger.logError(e.getMessage());
            return false;
        }
    }

    private static void logRequest(BaseRequest objRequest, String url) throws AuthFailureError {
        StringBuilder builder = new StringBuilder();
        // The header entries are appended tab-separated on one line; the body is not logged.
        for (Object o : objRequest.getHeaders().entrySet()) {
            builder.append("\t").append(o);
        }
        XPayLogger.logInfo("Start sending request to " + url + "\n" +
                "HEADERS: " + builder);
    }

    /**
     * All three start helpers put the HTML and the environment under the same extra keys, and the
     * caller value always under HP_CALLER. They differ in the caller type and in the static
     * instance sent under their own key.
     */
    private static void startActivity3DSHP(Context ctx, String html, EnvironmentUtils.Environment environment, ParcelUtils.HPCaller caller) {
        Intent intent = new Intent(ctx, Activity3DSecure.class);
        intent.putExtra("html", html);
        intent.putExtra("SELECTED_ENVIRONMENT", environment);
        intent.putExtra("HP_CALLER", caller);
        intent.putExtra("ActivityHP", HostedPayments.hostedPayments);
        // NEW_TASK is needed because ctx may be a context that is not an activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Used for both the card-verification and the first-payment 3-D Secure replies.
     */
    private static void startActivity3DSPrimiPagementi(Context ctx, String html, EnvironmentUtils.Environment environment, ParcelUtils.PrimiPagamentiCaller caller) {
        Intent intent = new Intent(ctx, Activity3DSecure.class);
        intent.putExtra("html", html);
        intent.putExtra("SELECTED_ENVIRONMENT", environment);
        intent.putExtra("HP_CALLER", caller);
        intent.putExtra("ActivityPrimiPagamenti", PrimiPagamentiRecurring.primiPagamentiRecurring);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Used only for the recurring-payment 3-D Secure reply.
     */
    private static void startActivity3DSRicorrenze(Context ctx, String html, EnvironmentUtils.Environment environment, ParcelUtils.RicorrenzeCaller caller) {
        Intent intent = new Intent(ctx, Activity3DSecure.class);
        intent.putExtra("html", html);
        intent.putExtra("SELECTED_ENVIRONMENT", environment);
        intent.putExtra("HP_CALLER", caller);
        intent.putExtra("ActivityRicorrenze", Ricorrenze.ricorrenze);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
