/*
 * Builds the two Google Pay request bodies and the client that sends them. Both start from the
 * version 2.0 base and one CARD method whose auth methods and networks come from Constants; the
 * payment data request adds gateway tokenization for a terminal id, a final total in the currency
 * from Constants, the merchant name and, when given, shipping parameters.
 */
package it.evroza.xpay.GooglePay;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

import it.evroza.xpay.Utils.EnvironmentUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Builds the Google Pay request JSON and the payments client. A JSON failure gives null.
 */
final class PaymentsUtil {

    private PaymentsUtil() {
    }

    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * The CARD payment method; billing address parameters are added only when given.
     */
    private static JSONObject getBaseCardPaymentMethod(JSONObject billingParameters) throws JSONException {
        // A null billingParameters leaves out both billing keys rather than setting
        // billingAddressRequired to false.
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", new JSONArray(Constants.SUPPORTED_METHODS))
                .put("allowedCardNetworks", new JSONArray(Constants.SUPPORTED_NETWORKS));
        if (billingParameters != null) {
            parameters.put("billingAddressRequired", true);
            parameters.put("billingAddressParameters", billingParameters);
        }
        return new JSONObject()
                .put("type", "CARD")
                .put("parameters", parameters);
    }

    static JSONObject getIsReadyToPayRequest(JSONObject billingParameters) {
        try {
            // The readiness check lists only the card method, with no tokenization, price or
            // merchant.
            return getBaseRequest()
                    .put("allowedPaymentMethods",
                            new JSONArray().put(getBaseCardPaymentMethod(billingParameters)));
        } catch (JSONException e) {
            return null;
        }
    }

    static JSONObject getPaymentDataRequest(String price, String merchantName, String terminalId, JSONObject billing, JSONObject shipping) {
        try {
            JSONObject tokenizationSpecification = new JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", new JSONObject(Constants.getPaymentGatewayTokenizationParams(terminalId)));
            // Reuses the base card method, so billing works as in the readiness request, and adds
            // tokenization to it.
            JSONObject cardPaymentMethod = getBaseCardPaymentMethod(billing)
                    .put("tokenizationSpecification", tokenizationSpecification);
            JSONObject transactionInfo = new JSONObject()
                    .put("totalPrice", price)
                    .put("totalPriceStatus", "FINAL")
                    .put("currencyCode", Constants.CURRENCY_CODE);
            JSONObject request = getBaseRequest()
                    .put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod))
                    .put("transactionInfo", transactionInfo)
                    .put("merchantInfo", new JSONObject().put("merchantName", merchantName));
            // Shipping keys appear only for a non-null shipping object.
            if (shipping != null) {
                request.put("shippingAddressRequired", true);
                request.put("shippingAddressParameters", shipping);
            }
            return request;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Formats an amount in euro cents as a decimal with two places, e.g. 1250 gives "12.50".
     */
    static String microsToString(long cents) {
        // valueOf(cents, 2) moves the point two places and keeps the sign: -5 gives "-0.05" and 7
        // gives "0.07".
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static PaymentsClient createPaymentsClient(Activity activity, EnvironmentUtils.Environment environment) {
        // Only the environment is set on the options, mapped from the SDK environment by
        // Constants.
        return Wallet.getPaymentsClient(
                activity,
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(Constants.getPaymentsEnvironment(environment))
                        .build());
    }
}
