/*
 * Holds the fixed Google Pay settings for the payment flow: the currency, the accepted card
 * networks and authentication methods, the gateway tokenization parameters, and the mapping from
 * the SDK's own environment to a Wallet environment.
 */
package it.evroza.xpay.GooglePay;

import com.google.android.gms.wallet.WalletConstants;

import it.evroza.xpay.Utils.EnvironmentUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class Constants {
    static final String CURRENCY_CODE = "EUR";

    static final List<String> SUPPORTED_NETWORKS =
            Arrays.asList(
                    "AMEX",
                    "DISCOVER",
                    "JCB",
                    "MASTERCARD",
                    "VISA");

    static final List<String> SUPPORTED_METHODS =
            Arrays.asList(
                    "CRYPTOGRAM_3DS",
                    "PAN_ONLY");

    /**
     * Private, so it can only be reached through getPaymentGatewayTokenizationParams.
     */
    private static final String PAYMENT_GATEWAY_TOKENIZATION_NAME = "nexi";

    /**
     * Tokenization parameters naming the payment gateway and the merchant id at that gateway.
     */
    static HashMap<String, String> getPaymentGatewayTokenizationParams(String Id) {
        // Double-brace initialisation builds an anonymous HashMap subclass, so each call returns a
        // new map that callers can change without affecting later calls.
        return new HashMap<String, String>() {{
            put("gateway", PAYMENT_GATEWAY_TOKENIZATION_NAME);
            put("gatewayMerchantId", Id);
        }};
    }

    static int getPaymentsEnvironment(EnvironmentUtils.Environment environment) {
        // Only PROD maps to production; COLL, TEST, INTEG and null all fall through to the test
        // environment.
        return (environment == EnvironmentUtils.Environment.PROD)
                ? WalletConstants.ENVIRONMENT_PRODUCTION
                : WalletConstants.ENVIRONMENT_TEST;
    }
}
