// Stand-in for Google Pay's wallet API (com.google.android.gms.wallet), not the real library.
// The stand-in offers one payment method type, "CARD": isReadyToPay answers true when the
// request's allowedPaymentMethods has an entry of type "CARD", false otherwise.
// loadPaymentData answers with payment data made from the request: the token is the JSON of
// allowedPaymentMethods[0].tokenizationSpecification.parameters, and transactionInfo keeps the
// request's totalPrice and currencyCode. A request that cannot be read gives a failed task with
// ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR)).
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {
    private static final String OFFERED_TYPE = "CARD";

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /**
     * The environment from the WalletOptions this client was made with.
     */
    public int getEnvironment() {
        return environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        try {
            JSONArray methods = read(request.toJson()).getJSONArray("allowedPaymentMethods");
            for (int i = 0; i < methods.length(); i++) {
                if (OFFERED_TYPE.equals(methods.getJSONObject(i).getString("type"))) {
                    return Tasks.forResult(true);
                }
            }
            return Tasks.forResult(false);
        } catch (JSONException e) {
            return developerError(e);
        }
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        try {
            JSONObject json = read(request.toJson());
            JSONObject parameters = json.getJSONArray("allowedPaymentMethods").getJSONObject(0)
                    .getJSONObject("tokenizationSpecification").getJSONObject("parameters");
            JSONObject transactionInfo = json.getJSONObject("transactionInfo");
            JSONObject paymentData = new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put("paymentMethodData", new JSONObject()
                            .put("type", OFFERED_TYPE)
                            .put("tokenizationData", new JSONObject()
                                    .put("type", "PAYMENT_GATEWAY")
                                    .put("token", parameters.toString())))
                    .put("transactionInfo", new JSONObject()
                            .put("totalPrice", transactionInfo.getString("totalPrice"))
                            .put("currencyCode", transactionInfo.getString("currencyCode")));
            return Tasks.forResult(new PaymentData(paymentData.toString()));
        } catch (JSONException e) {
            return developerError(e);
        }
    }

    private static JSONObject read(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no JSON");
        }
        return new JSONObject(json);
    }

    private static <T> Task<T> developerError(Exception e) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.DEVELOPER_ERROR, "Malformed request: " + e.getMessage())));
    }
}
