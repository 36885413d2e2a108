/*
 * Specialises the QP WebView client for the XP page flow: the page and progress-bar behaviour are
 * inherited, while castXPayProtocol is replaced. An intercepted SDK URL has its query parsed
 * either into an ApiFrontOfficeXPResponse, with transaction date and time merged into one Date, or
 * into an ApiErrorResponse. The result goes to the FrontOffice XP callback before the activity is
 * closed. Both parsers use the same split, decode and switch loop as the base class, with unknown
 * keys kept in additionalData.
 */
package it.evroza.xpay.Models.WebViewClients;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;
import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.FrontOffice;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class BaseWebViewClientXP extends BaseWebViewClientQP {

    /**
     * Redeclared because the base class constant is private.
     */
    private static final String UTF_8 = "UTF-8";

    /**
     * Only a FrontOffice binding exists for this flow, and the dispatch below depends on it.
     */
    public BaseWebViewClientXP(FrontOffice frontOffice, Activity activity) {
        super(frontOffice, activity);
    }

    // Casts

    private ApiErrorResponse castToError(String parameters) {
        // Maps the error reply fields; codice and messaggio are joined into one Error, so
        // 'codice=12&messaggio=Card+declined' gives an Error with code 12 and message 'Card
        // declined'. Missing keys leave their fields null.
        String responseError, responseOpId, responseTimeStamp, responseMac, responseMsg, responseCode;
        responseError = responseOpId = responseTimeStamp = responseMac = responseMsg = responseCode = null;
        String key;
        String value = null;
        HashMap<String, String> additionalData = new HashMap<>();
        String[] keyValuePairs = parameters.split("&");
        for (String keyValue : keyValuePairs) {
            // Decoding follows the base parser: no value after '=' gives null, and '+' or %XX
            // escapes are decoded.
            String[] keyValuePair = keyValue.split("=");
            key = keyValuePair[0];
            value = null;
            if (keyValuePair.length > 1 && keyValuePair[1] != null) {
                try {
                    value = URLDecoder.decode(keyValuePair[1], UTF_8);
                } catch (UnsupportedEncodingException e) {
                    XPayLogger.logError(e.getMessage());
                }
            }
            switch (key) {
                case "RESPONSE":
                    responseError = value;
                    break;
                case "idOperazione":
                    responseOpId = value;
                    break;
                case "timeStamp":
                    responseTimeStamp = value;
                    break;
                case "MAC":
                    responseMac = value;
                    break;
                case "messaggio":
                    responseMsg = value;
                    break;
                case "codice":
                    responseCode = value;
                    break;
                default:
                    // Keys outside the six named ones, including any with a null value, go to
                    // additionalData; a repeated key keeps its last value.
                    additionalData.put(key, value);
                    break;
            }
        }
        return new ApiErrorResponse(responseError, responseOpId, responseTimeStamp, responseMac, new Error(responseCode, responseMsg), additionalData);
    }

    private ApiFrontOfficeXPResponse castToResponseXP(String parameters) {
        // Parses the success reply; AMOUNT stays a string, and only CURRENCY is converted to a
        // number.
        String responseTrId, responseError, responseAutCode, responseEmail, responseAlias, responseLang, responseTrDate, responseTrTime, responseTrType, responseBrand, responseAmount, responseRegion, responseCountry, responseProductType, responseLiabilityShift, responseMac, responseMerchantNumber;
        // Stays 0 when the CURRENCY key is absent; a present but empty one such as 'CURRENCY='
        // decodes to null and becomes 978 through the default below.
        int currency = 0;
        responseTrId = responseError = responseAutCode = responseEmail = responseAlias = responseLang = responseTrDate = responseTrTime = responseTrType = responseBrand = responseAmount = responseRegion = responseCountry = responseProductType = responseLiabilityShift = responseMac = responseMerchantNumber = null;
        String key;
        String value = null;
        HashMap<String, String> additionalData = new HashMap<>();
        String[] keyValuePairs = parameters.split("&");
        for (String keyValue : keyValuePairs) {
            String[] keyValuePair = keyValue.split("=");
            key = keyValuePair[0];
            value = null;
            if (keyValuePair.length > 1 && keyValuePair[1] != null) {
                try {
                    value = URLDecoder.decode(keyValuePair[1], UTF_8);
                } catch (UnsupportedEncodingException e) {
                    XPayLogger.logError(e.getMessage());
                }
            }
            switch (key) {
                case "productType":
                    responseProductType = value;
                    break;
                case "merchantnumber":
                    responseMerchantNumber = value;
                    break;
                case "TRANSACTION_ID":
                    responseTrId = value;
                    break;
                case "region":
                    responseRegion = value;
                    break;
                case "RESPONSE":
                    responseError = value;
                    break;
                case "LANGUAGE":
                    responseLang = value;
                    break;
                case "TRANSACTION_TIME":
                    responseTrTime = value;
                    break;
                case "AUTH_CODE":
                    responseAutCode = value;
                    break;
                case "MAC":
                    responseMac = value;
                    break;
                case "EMAIL":
                    responseEmail = value;
                    break;
                case "$BRAND":
                    responseBrand = value;
                    break;
                case "alias":
                    responseAlias = value;
                    break;
                case "liabilityShift":
                    responseLiabilityShift = value;
                    break;
                case "TRANSACTION_TYPE":
                    responseTrType = value;
                    break;
                case "country":
                    responseCountry = value;
                    break;
                case "TRANSACTION_DATE":
                    responseTrDate = value;
                    break;
                case "CURRENCY":
                    currency = Integer.parseInt(Objects.toString(value, "978"));
                    break;
                case "AMOUNT":
                    responseAmount = value;
                    break;
                default:
                    additionalData.put(key, value);
                    break;
            }
        }

        // Stays null when parsing fails; for example, a missing TRANSACTION_TIME leaves the text
        // ending in 'null', which the pattern rejects, and the error is only logged.
        Date xpTrDate = null;
        // The pattern expects eight date digits, a space, then six time digits, matching the
        // concatenation below. The locale does not change these all-numeric fields, and the
        // device's default time zone applies.
        @SuppressLint("SimpleDateFormat") DateFormat xpDateFormatter = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.ITALY);
        try {
            xpTrDate = xpDateFormatter.parse(responseTrDate + " " + responseTrTime);
        } catch (ParseException e) {
            XPayLogger.logError(e.getMessage());
        }

        return new ApiFrontOfficeXPResponse(responseAlias, responseTrId, responseError, responseAutCode, xpTrDate, responseBrand, currency, responseTrType, responseAmount, responseRegion, responseCountry, responseProductType, responseLiabilityShift, responseMac, responseEmail, responseLang, responseMerchantNumber, additionalData);
    }

    // WebViewClient

    @Override
    protected void castXPayProtocol(String url) throws MacException {
        ApiFrontOfficeXPResponse apiFrontOfficeXPResponse;
        String[] splitUrl = url.split("\\?");
        // A URL with no query gives a null response, so the result branch below cannot be taken
        // for it.
        if (splitUrl.length > 1) {
            apiFrontOfficeXPResponse = castToResponseXP(splitUrl[1]);
        } else {
            apiFrontOfficeXPResponse = null;
        }
        // Unlike the base class, the MAC is checked whatever key setup the SDK has; a mismatch is
        // reported through onError as TRANSACTION_KO with MAC_ERROR and the current time in
        // milliseconds as timestamp, never through onConfirm.
        if (apiFrontOfficeXPResponse != null && "https://sdk.xpay.it/result".equals(splitUrl[0])) {
            if (ApiRequestUtils.isMacValidFrontOffice(apiFrontOfficeXPResponse)) {
                this.frontOffice.frontOfficeXPCallback.onConfirm(apiFrontOfficeXPResponse);
            } else {
                this.frontOffice.frontOfficeXPCallback.onError(new ApiErrorResponse("TRANSACTION_KO", null, String.valueOf(System.currentTimeMillis()), null, new Error("MAC_ERROR", "I codici MAC calcolati non corrispondono!")));
            }
        } else if ("https://sdk.xpay.it/annullment".equals(splitUrl[0])) {
            // onCancel here carries no parsed data, so any query on the cancel path is ignored.
            this.frontOffice.frontOfficeXPCallback.onCancel();
        } else {
            // Any other path, and a result URL with no query, ends here: without a query it
            // reports generic error code 0; otherwise castToError reads the query as error fields.
            if (splitUrl.length <= 1) {
                this.frontOffice.frontOfficeXPCallback.onError(new ApiErrorResponse(new Error("0", "Generic error!")));
            } else {
                this.frontOffice.frontOfficeXPCallback.onError(castToError(splitUrl[1]));
            }

        }
        // Closes the activity after whichever single callback ran above.
        activity.finish();
    }

    /**
     * Notify the host application that an SSL error occurred while loading a resource.
     * The host application must call either handler.cancel() or handler.proceed().
     * It can be used to display various SSL failures.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Delegates to the base override first, which keeps WebView's default handling of the
        // error, then logs the certificate details.
        super.onReceivedSslError(view, handler, error);
        XPayLogger.logError("Error on SSL. Certificate:\nIssued by: " + error.getCertificate().getIssuedBy().getCName()
                + "\nIssued to: " + error.getCertificate().getIssuedTo().getCName()
                + "\nValid not before: " + error.getCertificate().getValidNotBeforeDate()
                + "\nValid not after: " + error.getCertificate().getValidNotAfterDate());
    }

}
