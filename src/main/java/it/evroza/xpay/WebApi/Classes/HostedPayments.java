/*
 * Wraps two hosted-payment server calls, creaNonce and paymentResult, each sent through
 * ApiRequestUtils with its endpoint path taken from the method's @URI annotation. Both
 * constructors store the new object in the public static hostedPayments. CREATOR returns that
 * static when it is set, so unparcelling yields the live instance with its stored callback.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiPaymentResultRequest;
import it.evroza.xpay.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiPaymentResultResponse;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

public final class HostedPayments extends BaseManagement implements Parcelable {
    /**
     * Overwritten by each constructor call, so it holds the most recently built instance.
     */
    public static HostedPayments hostedPayments;
    /**
     * Set by each creaNonce call, and the same callback is also handed to the request.
     */
    public ApiResponseCallback<ApiCreaNonceResponse> creaNonceResponseApiResponseCallback = null;

    /*
            * Public methods
            */
    public HostedPayments(Context context) {
        super(context);
        this.hostedPayments = this;
    }

    /*
     * Parcelable methods
     */
    protected HostedPayments(Parcel in) {
        super(in);
        // The parcel path also registers itself, so later unparcelling returns this object.
        this.hostedPayments = this;
    }

    public static final Creator<HostedPayments> CREATOR = new Creator<HostedPayments>() {
        @Override
        public HostedPayments createFromParcel(Parcel in) {
            // Returns the most recently constructed instance, or, when none exists yet in this
            // process, one built from the parcel.
            return hostedPayments != null ? hostedPayments : new HostedPayments(in);
        }

        @Override
        public HostedPayments[] newArray(int size) {
            return new HostedPayments[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Nel caso la libreria sia inizializzata con la chiave segreta, dopo la conferma da parte dell’utente,
     * è necessario effettuare la chiamata a paymentResult per ottenere il riepilogo transazione
     */
    @URI(uriName = "/sdkmobile/paymentSdkResult")
    public void paymentResult(ApiPaymentResultRequest request, ApiResponseCallback<ApiPaymentResultResponse> responseCallback) {
        // The method name and these parameter types select this method so its @URI path is used,
        // and they must change with the signature.
        Class[] params = {ApiPaymentResultRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(HostedPayments.class, "paymentResult", params), request, responseCallback, ApiPaymentResultResponse.class);
    }


    @URI(uriName = "/hostedPayments/creaNonce")
    public void creaNonce(ApiCreaNonceRequest request, ApiResponseCallback<ApiCreaNonceResponse> responseCallback) {
        // Saved before the request is sent, so the field already holds this callback while the
        // call is in flight.
        creaNonceResponseApiResponseCallback = responseCallback;
        Class[] params = {ApiCreaNonceRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(HostedPayments.class, "creaNonce", params), request, responseCallback, ApiCreaNonceResponse.class);
    }
}
