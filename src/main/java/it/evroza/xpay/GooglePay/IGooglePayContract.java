/*
 * Declares the Google Pay view and presenter, which offer the same availability check and payment
 * call; the check answers through IGooglePayListener and the payment through GooglePayCallback,
 * and only the Presenter also takes activity results via onActivityResult.
 */
package it.evroza.xpay.GooglePay;

import android.content.Context;
import android.content.Intent;

import it.evroza.xpay.CallBacks.GooglePayCallback;
import it.evroza.xpay.Utils.EnvironmentUtils;

import org.json.JSONObject;

public interface IGooglePayContract {
    interface View {
        void checkGooglePayAvailability(EnvironmentUtils.Environment environment, JSONObject billingParameters, IGooglePayListener listener);

        void payWithGoogle(Context context, GooglePayRequest googlePayRequest, GooglePayCallback callback);
    }

    interface Presenter {
        void checkGooglePayAvailability(EnvironmentUtils.Environment environment, JSONObject billingParameters, IGooglePayListener listener);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void payWithGoogle(Context context, GooglePayRequest googlePayRequest, GooglePayCallback callback);
    }
}
