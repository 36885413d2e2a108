/*
 * Android activity that acts as the View side of the Google Pay contract. It forwards availability
 * checks, payment requests and activity results to the GooglePayPresenter it creates in its
 * constructor.
 */
package it.evroza.xpay.GooglePay;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import it.evroza.xpay.CallBacks.GooglePayCallback;
import it.evroza.xpay.Utils.EnvironmentUtils;

import org.json.JSONObject;

public class GooglePayActivity extends AppCompatActivity implements IGooglePayContract.View {

    private IGooglePayContract.Presenter mPresenter;

    public GooglePayActivity() {
        // The presenter casts this view to Activity to build its payments client and resolve
        // tasks, so the view it receives must be an activity.
        mPresenter = new GooglePayPresenter(this);
    }

    @Override
    public void checkGooglePayAvailability(EnvironmentUtils.Environment environment, JSONObject billingParameters, IGooglePayListener listener) {
        mPresenter.checkGooglePayAvailability(environment, billingParameters, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first; the presenter then acts only on its own request code and ignores all
        // others.
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void payWithGoogle(Context context, GooglePayRequest googlePayRequest, GooglePayCallback callback) {
        mPresenter.payWithGoogle(context, googlePayRequest,callback);
    }
}
