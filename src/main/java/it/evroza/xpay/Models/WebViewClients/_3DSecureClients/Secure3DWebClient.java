/*
 * Handles the end of a 3D Secure step in a WebView. When a navigation URL is on the XPay SDK host,
 * castXPayProtocol takes its query string, reads the common result fields into an ApiBaseResponse,
 * and then builds either a nonce response or an error response. That response goes to the callback
 * picked by whichever caller field is set, checked in the order hpCaller, primiPagamentiCaller,
 * ricorrenzeCaller. ApiRequestUtils.isMacValid decides whether the parsed response is passed on or
 * replaced by a MAC_ERROR error. Unless a RuntimeException escapes, every handled SDK-host URL
 * ends by finishing the activity.
 */
package it.evroza.xpay.Models.WebViewClients._3DSecureClients;

import android.app.Activity;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.evroza.xpay.Models.WebViewClients.BaseWebViewClientQP;
import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.Exceptions.ResponseException;
import it.evroza.xpay.Utils.HostedPayments.ParcelUtils;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Client WebView per il 3D Secure: intercetta il redirect verso l'URL di risultato XPay
 * e notifica l'esito alla callback del chiamante.
 * Estende la classe @BaseWebViewClientQP
 */
public class Secure3DWebClient extends BaseWebViewClientQP {

    private static final String TAG = "3DSecureWebView";

    /**
     * Message of the RuntimeException thrown when the caller field that is set holds a value with
     * no matching callback in the dispatch below. Such an exception leaves castXPayProtocol before
     * activity.finish().
     */
    public static final String CALLBACK_ERROR = "Callback error!";
    /**
     * Used with code "500" when a URL on the SDK host has no query string or is not exactly the
     * result path.
     */
    public static final String GENERIC_ERROR = "Errore generico";
    /**
     * Message paired with code "MAC_ERROR" when isMacValid returns false for a parsed response.
     */
    public static final String MAC_NOT_MATCH = "I codici MAC calcolati non corrispondono!";

    /**
     * Charset name passed to URLDecoder and used to rebuild the query string in castXPayProtocol.
     */
    private static final String UTF_8 = "UTF-8";

    /**
     * Each constructor sets exactly one of these three fields and leaves the other two null. The
     * dispatch tests them in declaration order, so the one set field chooses the callback family.
     */
    private ParcelUtils.HPCaller hpCaller;
    private ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller;
    private ParcelUtils.RicorrenzeCaller ricorrenzeCaller;


    /**
     * Hosted payments flow: the only value the dispatch accepts is HPCaller.API_CREA_NONCE, and
     * results go to hostedPayments.creaNonceResponseApiResponseCallback.
     */
    public Secure3DWebClient(HostedPayments hostedPayments, Activity activity, ParcelUtils.HPCaller hpCaller) {
        super(hostedPayments, activity);
        this.hpCaller = hpCaller;
    }

    /**
     * First recurring payment flow: the dispatch accepts API_CREA_NONCE_PRIMO_PAGAMENTO_3DS and
     * API_CREA_NONCE_VERIFICA_CARTA, each routed to its own callback on primiPagamentiRecurring.
     */
    public Secure3DWebClient(PrimiPagamentiRecurring primiPagamentiRecurring, Activity activity, ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller) {
        super(primiPagamentiRecurring, activity);
        this.primiPagamentiCaller = primiPagamentiCaller;
    }

    /**
     * Recurring payment flow: the only value the dispatch accepts is API_CREA_NONCE_PAGA_RICO_3DS,
     * and results go to ricorrenze.creaNoncePagamentoRicorrente3DSCallback.
     */
    public Secure3DWebClient(Ricorrenze ricorrenze, Activity activity, ParcelUtils.RicorrenzeCaller ricorrenzeCaller) {
        super(ricorrenze, activity);
        this.ricorrenzeCaller = ricorrenzeCaller;
    }

    /**
     * Reads the four fields shared by every result: timeStamp, esito, idOperazione and mac. Names
     * are matched case-sensitively, an absent name leaves its field null, and a repeated name
     * keeps its last value. For example, "esito=OK&idOperazione=12&mac=ab%3D" yields result "OK",
     * id "12", mac "ab=" and a null timestamp.
     */
    protected ApiBaseResponse castToBaseResponse(String queryString) {

        String[] paramsList = queryString.split("&");

        String esito = null;
        String idOperazione = null;
        String timestamp = null;
        String mac = null;

        for (int i = 0; i < paramsList.length; i++) {
            // The split is on every '=', and only piece 1 is kept as the value. A raw '=' inside a
            // value therefore cuts it short, while an encoded %3D survives and is restored by the
            // decode. "mac=" has its trailing empty piece dropped by split, so its value stays
            // null.
            String[] onlyParam = paramsList[i].split("=");
            String paramName = onlyParam[0];
            String paramValue = null;

            if (onlyParam.length > 1) {
                if (onlyParam[1] != null) {
                    try {
                        // Turns '+' into a space and %XX escapes into characters. If the charset
                        // were rejected, the error is only logged and the value stays null.
                        paramValue = URLDecoder.decode(onlyParam[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }

            // Any other parameter name, including the empty name produced by an empty query
            // string, is ignored here.
            if (paramName.equals("timeStamp"))
                timestamp = paramValue;
            else if (paramName.equals("esito"))
                esito = paramValue;
            else if (paramName.equals("idOperazione"))
                idOperazione = paramValue;
            else if (paramName.equals("mac"))
                mac = paramValue;
        }

        return new ApiBaseResponse(esito, idOperazione, timestamp, mac);
    }

    /**
     * Parses the error fields "messaggio" and "codice" from the same query string and copies
     * result, id, timestamp and mac from the already parsed base response. Either error field can
     * be null if the server omitted it.
     */
    protected ApiErrorResponse castToResponseError(String queryString, ApiBaseResponse apiBaseResponse) {

        String[] paramsList = queryString.split("&");

        String errorMessage = null;
        String errorCode = null;

        for (int i = 0; i < paramsList.length; i++) {
            String[] onlyParam = paramsList[i].split("=");
            String paramName = onlyParam[0];
            String paramValue = null;

            if (onlyParam.length > 1) {
                if (onlyParam[1] != null) {
                    try {
                        paramValue = URLDecoder.decode(onlyParam[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }

            if (paramName.equals("messaggio")) {
                errorMessage = paramValue;

            } else if (paramName.equals("codice")) {
                errorCode = paramValue;
            }
        }

        return new ApiErrorResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), apiBaseResponse.getMac(), new Error(errorCode, errorMessage));
    }

    /**
     * Extracts only "xpayNonce"; every other field comes from apiBaseResponse. Note the
     * constructor order: timestamp, then nonce, then mac last, which differs from the
     * ApiBaseResponse constructor order.
     */
    protected ApiCreaNonceResponse castToResponseNonce(String queryString, ApiBaseResponse apiBaseResponse) {

        String[] paramsList = queryString.split("&");

        String xPayNonce = null;

        for (int i = 0; i < paramsList.length; i++) {
            String[] onlyParam = paramsList[i].split("=");
            String paramName = onlyParam[0];
            String paramValue = null;

            if (onlyParam.length > 1) {
                if (onlyParam[1] != null) {
                    try {
                        paramValue = URLDecoder.decode(onlyParam[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }

            if (paramName.equals("xpayNonce"))
                xPayNonce = paramValue;
        }

        return new ApiCreaNonceResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), xPayNonce, apiBaseResponse.getMac());
    }



    /**
     * Same parse as castToResponseNonce, but builds the card verification response type, used when
     * primiPagamentiCaller is API_CREA_NONCE_VERIFICA_CARTA.
     */
    protected ApiCreaNonceVerificaCartaResponse castToResponseNonceCarta(String queryString, ApiBaseResponse apiBaseResponse) {

        String[] paramsList = queryString.split("&");

        String xPayNonce = null;

        for (int i = 0; i < paramsList.length; i++) {
            String[] onlyParam = paramsList[i].split("=");
            String paramName = onlyParam[0];
            String paramValue = null;

            if (onlyParam.length > 1) {
                if (onlyParam[1] != null) {
                    try {
                        paramValue = URLDecoder.decode(onlyParam[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }

            if (paramName.equals("xpayNonce"))
                xPayNonce = paramValue;
        }

        return new ApiCreaNonceVerificaCartaResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), xPayNonce, apiBaseResponse.getMac());
    }

    /**
     * Same parse again, building the recurring payment 3DS response used when ricorrenzeCaller is
     * API_CREA_NONCE_PAGA_RICO_3DS.
     */
    protected ApiCreaNoncePagamentoRicorrente3DSResponse castToResponseNoncePagaRico3DS(String queryString, ApiBaseResponse apiBaseResponse) {

        String[] paramsList = queryString.split("&");

        String xPayNonce = null;

        for (int i = 0; i < paramsList.length; i++) {
            String[] onlyParam = paramsList[i].split("=");
            String paramName = onlyParam[0];
            String paramValue = null;

            if (onlyParam.length > 1) {
                if (onlyParam[1] != null) {
                    try {
                        paramValue = URLDecoder.decode(onlyParam[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }

            if (paramName.equals("xpayNonce"))
                xPayNonce = paramValue;
        }

        return new ApiCreaNoncePagamentoRicorrente3DSResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), xPayNonce, apiBaseResponse.getMac());
    }


    /**
     * Same parse again, building the first payment 3DS response used when primiPagamentiCaller is
     * API_CREA_NONCE_PRIMO_PAGAMENTO_3DS.
     */
    protected ApiCreaNoncePrimoPagamento3DSResponse castToResponseNoncePrimoPagamento3DS(String queryString, ApiBaseResponse apiBaseResponse) {

        String[] paramsList = queryString.split("&");

        String xPayNonce = null;

        for (int i = 0; i < paramsList.length; i++) {
            String[] onlyParam = paramsList[i].split("=");
            String paramName = onlyParam[0];
            String paramValue = null;

            if (onlyParam.length > 1) {
                if (onlyParam[1] != null) {
                    try {
                        paramValue = URLDecoder.decode(onlyParam[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }

            if (paramName.equals("xpayNonce"))
                xPayNonce = paramValue;
        }

        return new ApiCreaNoncePrimoPagamento3DSResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), xPayNonce, apiBaseResponse.getMac());
    }

    /**
     * Called with each intercepted URL, and reports the outcome through exactly one callback
     * unless a RuntimeException is thrown. Success, server error, MAC failure, response exception
     * and malformed URL are each turned into onSuccess or onError on the callback matching the set
     * caller field.
     */
    @Override
    protected void castXPayProtocol(String url) {

        // Only URLs that start with the XPay SDK host are handled. Any other navigation returns
        // without calling a callback and without finishing the activity.
        if (url.startsWith("https://sdk.xpay.it")) {

            String[] urlParts = url.split("\\?");
            String queryString    = null;

            try {
                // Encodes with the platform default charset and decodes as UTF-8. On Android,
                // whose default is UTF-8, the text comes back unchanged. If decoding failed,
                // queryString stays null and the generic error branch handles the URL.
                if (urlParts.length > 1)
                    queryString = new String(urlParts[1].getBytes(),UTF_8);
            } catch (UnsupportedEncodingException e) {
                XPayLogger.logError(e.getMessage());
            }

            // The match is exact: a result URL with a different path, such as one with a trailing
            // slash, or with no query, falls to the generic error branch.
            if (queryString != null && urlParts[0].equals("https://sdk.xpay.it/result")) {

                // Parsed before the success test, because both the success and the error path copy
                // its result, id, timestamp and mac.
                ApiBaseResponse apiBaseResponse = castToBaseResponse(queryString);

                try {
                    // Any MacException or ResponseException thrown inside this try skips the rest
                    // of the dispatch and is routed to the matching callback by the catch blocks
                    // below.
                    if (apiBaseResponse.isSuccess()) {

                        // è andata bene la richiesta di creaNonce
                        if (hpCaller != null) {
                            // Equality with the enum constant. Any other HPCaller value throws
                            // CALLBACK_ERROR, so no callback runs and the activity is not
                            // finished.
                            if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {

                                ApiCreaNonceResponse apiCreaNonceResponse = castToResponseNonce(queryString, apiBaseResponse);

                                // The MAC is verified on the full nonce response, nonce included.
                                // A mismatch is reported through onError with code "MAC_ERROR"
                                // rather than thrown, and the nonce is not delivered.
                                if (!ApiRequestUtils.isMacValid(apiCreaNonceResponse)) {
                                    hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                } else {
                                    hostedPayments.creaNonceResponseApiResponseCallback.onSuccess(apiCreaNonceResponse);
                                }

                            } else {
                                throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else if (primiPagamentiCaller != null) {

                            // Two first payment operations share this caller field; each has its
                            // own response type and callback, and the same MAC rule applies to
                            // each.
                            if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {

                                ApiCreaNoncePrimoPagamento3DSResponse apiCreaNoncePrimoPagamento3DSResponse = castToResponseNoncePrimoPagamento3DS(queryString, apiBaseResponse);

                                if (!ApiRequestUtils.isMacValid(apiCreaNoncePrimoPagamento3DSResponse)) {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                } else {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onSuccess(apiCreaNoncePrimoPagamento3DSResponse);
                                }

                            } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {

                                ApiCreaNonceVerificaCartaResponse apiCreaNonceVerificaCartaResponse = castToResponseNonceCarta(queryString, apiBaseResponse);

                                if (!ApiRequestUtils.isMacValid(apiCreaNonceVerificaCartaResponse)) {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                } else {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onSuccess(apiCreaNonceVerificaCartaResponse);
                                }

                            } else {
                                throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else if (ricorrenzeCaller != null) {

                            // The recurring flow has a single accepted operation; any other value
                            // throws CALLBACK_ERROR.
                            if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {

                                ApiCreaNoncePagamentoRicorrente3DSResponse apiCreaNoncePagamentoRicorrente3DSResponse = castToResponseNoncePagaRico3DS(queryString, apiBaseResponse);

                                if (!ApiRequestUtils.isMacValid(apiCreaNoncePagamentoRicorrente3DSResponse)) {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                } else {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onSuccess(apiCreaNoncePagamentoRicorrente3DSResponse);
                                }

                            } else {
                                throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else {

                            // Reached only when the constructor received a null caller. The
                            // exception carries no message and bypasses activity.finish().
                            throw new RuntimeException();
                        }
                    } else {
                        // Failed result: the server's code and message are passed to onError only
                        // when the error response's MAC verifies. Otherwise they are replaced by a
                        // MAC_ERROR error carrying MAC_NOT_MATCH.
                        ApiErrorResponse apiErrorResponse = castToResponseError(queryString, apiBaseResponse);

                        if (hpCaller != null) {

                            // The MAC check runs before the caller value is tested, so an unknown
                            // HPCaller value throws CALLBACK_ERROR whether or not the MAC matches.
                            if (!ApiRequestUtils.isMacValid(apiErrorResponse)) {
                                if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                                    hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                } else {
                                    throw new RuntimeException(CALLBACK_ERROR);
                                }
                            } else {
                                 if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                                    hostedPayments.creaNonceResponseApiResponseCallback.onError(apiErrorResponse);
                                } else {
                                    throw new RuntimeException(CALLBACK_ERROR);
                                }
                            }

                        } else if (primiPagamentiCaller != null) {

                            // Same two-step rule: MAC first, then the caller value picks which
                            // primiPagamentiRecurring callback gets the error.
                            if (!ApiRequestUtils.isMacValid(apiErrorResponse)) {
                                if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS))
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA))
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                else
                                    throw new RuntimeException(CALLBACK_ERROR);
                            } else {
                                if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS))
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(apiErrorResponse);
                                else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA))
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(apiErrorResponse);
                                else
                                    throw new RuntimeException(CALLBACK_ERROR);
                            }

                        } else if (ricorrenzeCaller != null) {

                            // Same rule for the recurring flow, with one accepted caller value.
                            if (!ApiRequestUtils.isMacValid(apiErrorResponse)) {
                                if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS))
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                else
                                    throw new RuntimeException(CALLBACK_ERROR);
                            } else {
                                if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS))
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(apiErrorResponse);
                                else
                                    throw new RuntimeException(CALLBACK_ERROR);
                            }

                        } else {
                            // As on the success path, reached only when no caller field was set.
                            throw new RuntimeException();
                        }
                    }

                } catch (MacException e) {
                    if (hpCaller != null) {
                        if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE))
                            hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
                        else
                            throw new RuntimeException(CALLBACK_ERROR);
                    } else if (primiPagamentiCaller != null) {
                        if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS))
                            primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
                        else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA))
                            primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
                        else
                            throw new RuntimeException(CALLBACK_ERROR);
                    } else if (ricorrenzeCaller != null) {
                        if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS))
                            ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
                        else
                            throw new RuntimeException(CALLBACK_ERROR);
                    } else {
                        throw new RuntimeException();
                    }
                } catch (ResponseException e) {
                    if (hpCaller != null) {
                        if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE))
                            hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        else
                            throw new RuntimeException(CALLBACK_ERROR);
                    } else if (primiPagamentiCaller != null) {
                        if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS))
                            primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA))
                            primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        else
                            throw new RuntimeException(CALLBACK_ERROR);
                    } else if (ricorrenzeCaller != null) {
                        if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS))
                            ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        else
                            throw new RuntimeException(CALLBACK_ERROR);
                    } else {
                        throw new RuntimeException();
                    }
                }

            } else if (hpCaller != null) {
                if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE))
                    hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error(String.valueOf(500), GENERIC_ERROR)));
                else
                    throw new RuntimeException(CALLBACK_ERROR);
            } else if (primiPagamentiCaller != null) {
                if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS))
                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error(String.valueOf(500), GENERIC_ERROR)));
                else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA))
                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error(String.valueOf(500), GENERIC_ERROR)));
                else
                    throw new RuntimeException(CALLBACK_ERROR);
            } else if (ricorrenzeCaller != null) {
                if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS))
                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error(String.valueOf(500), GENERIC_ERROR)));
                else
                    throw new RuntimeException(CALLBACK_ERROR);
            }

            // Runs after the callback has been invoked, so callback code executes while the
            // activity is still alive. It is skipped whenever one of the RuntimeExceptions above
            // propagates out.
            activity.finish();
        }
    }
}
