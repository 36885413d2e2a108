/*
 * Exposes seven calls to recurring-payment endpoints, each tagged with a @URI path, as methods of
 * an Android-parcelable manager built on BaseManagement. Every API method follows the same path.
 * It builds the parameter-type array of its own signature and asks ApiUtils for the URI tied to
 * that method. It then hands the request, callback and expected response class to
 * ApiRequestUtils.doRequest, together with the inherited context, timeout and selected
 * environment. Both constructors publish the new object in a static field, and the Parcelable
 * creator returns that object instead of building a new one, so the instance constructed last is
 * the shared one. Two of the calls also keep their callback in a public field.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamento3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamentoMOTORequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamentoSSLRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCarta3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCartaSSLRequest;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamento3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamentoMOTOResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamentoSSLResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCarta3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCartaSSLResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

/**
 * @class PrimiPagamentiRecurring
 *
 * Gruppo di APIs dedicate all'inizializzazione dei pagamenti ricorrenti
 */
public final class PrimiPagamentiRecurring extends BaseManagement implements Parcelable {
    /**
     * The static reference to self.
     */
    public static PrimiPagamentiRecurring primiPagamentiRecurring;

    /*
    Callbacks
     */
    /**
     * The api response callback.
     */
    public ApiResponseCallback<ApiCreaNoncePrimoPagamento3DSResponse> creaNoncePrimoPagamento3DSCallback = null;
    /**
     * Holds the callback of the most recent creaNonceVerificaCarta call. Like the field above, it
     * is null until that method runs and is replaced by every later call, so only the last one is
     * kept.
     */
    public ApiResponseCallback<ApiCreaNonceVerificaCartaResponse> creaNonceVerificaCartaResponseApiResponseCallback = null;


    /**
     * Instantiates a new PrimiPagamentiRecurring.
     * @param context the context
     */
    public PrimiPagamentiRecurring(Context context) {
        super(context);
        // Overwrites the static reference on every construction, so with several instances it
        // points to the newest one.
        primiPagamentiRecurring = this;
    }

    @Override
    public int describeContents() {
        // Zero in the Parcelable contents bitmask means no special objects such as file
        // descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Instantiates a new PrimiPagamentiRecurring.
     *
     * @param in the parcel
     */
    protected PrimiPagamentiRecurring(Parcel in) {
        super(in);
        // The parcel constructor also claims the static reference, but createFromParcel reaches it
        // only while that reference is still null.
        primiPagamentiRecurring = this;
    }

    /**
     * The Api Creator.
     */
    public static final Creator<PrimiPagamentiRecurring> CREATOR = new Creator<PrimiPagamentiRecurring>() {
        @Override
        public PrimiPagamentiRecurring createFromParcel(Parcel in) {
            // The current static reference is returned, so the result is the latest instance, or
            // one built from the parcel if none has been constructed in this process.
            return primiPagamentiRecurring != null ? primiPagamentiRecurring : new PrimiPagamentiRecurring(in);
        }

        @Override
        public PrimiPagamentiRecurring[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new PrimiPagamentiRecurring[size];
        }
    };

    // ---- APIs ---------------------------------------------------------------------------------

    @URI(uriName = "/recurring/creaNoncePrimo3DS")
    public void creaNoncePrimoPagamento3DS(ApiCreaNoncePrimoPagamento3DSRequest request, ApiResponseCallback<ApiCreaNoncePrimoPagamento3DSResponse> callback) {
        // Stored before the request is sent, so the field already holds this callback while the
        // request is in flight.
        this.creaNoncePrimoPagamento3DSCallback = callback;
        // Mirrors this method's own parameter list. ApiResponseCallback.class stands for the
        // generic callback type because type arguments are erased at runtime. The array must
        // change together with the signature.
        Class[] parameterTypes = new Class[]{ApiCreaNoncePrimoPagamento3DSRequest.class, ApiResponseCallback.class};
        // The method-name string and the array together identify this method within the class for
        // the URI lookup, so renaming the method or changing its parameters means updating both
        // here.
        String uri = ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "creaNoncePrimoPagamento3DS", parameterTypes);
        // The response class token tells doRequest which type the callback receives. context,
        // timeout and selectedEnvironment are inherited from BaseManagement and are read at the
        // moment of this call.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiCreaNoncePrimoPagamento3DSResponse.class);
    }

    @URI(uriName = "/recurring/creaNonceVerificaCarta")
    public void creaNonceVerificaCarta(ApiCreaNonceVerificaCartaRequest request, ApiResponseCallback<ApiCreaNonceVerificaCartaResponse> callback) {
        // Same pattern as creaNoncePrimoPagamento3DS: the callback is kept in a field before the
        // request goes out.
        this.creaNonceVerificaCartaResponseApiResponseCallback = callback;
        Class[] parameterTypes = new Class[]{ApiCreaNonceVerificaCartaRequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "creaNonceVerificaCarta", parameterTypes);
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiCreaNonceVerificaCartaResponse.class);
    }

    @URI(uriName = "/recurring/primoPagamento3DS")
    public void primoPagamento3DS(ApiPrimoPagamento3DSRequest request, ApiResponseCallback<ApiPrimoPagamento3DSResponse> callback) {
        // Unlike the two nonce calls, this one keeps no reference to its callback, which is passed
        // only to doRequest.
        Class[] parameterTypes = new Class[]{ApiPrimoPagamento3DSRequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "primoPagamento3DS", parameterTypes);
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiPrimoPagamento3DSResponse.class);
    }

    @URI(uriName = "/recurring/primoPagamentoMOTO")
    public void primoPagamentoMOTO(ApiPrimoPagamentoMOTORequest request, ApiResponseCallback<ApiPrimoPagamentoMOTOResponse> callback) {
        Class[] parameterTypes = new Class[]{ApiPrimoPagamentoMOTORequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "primoPagamentoMOTO", parameterTypes);
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiPrimoPagamentoMOTOResponse.class);
    }

    @URI(uriName = "/recurring/primoPagamentoSSL")
    public void primoPagamentoSSL(ApiPrimoPagamentoSSLRequest request, ApiResponseCallback<ApiPrimoPagamentoSSLResponse> callback) {
        Class[] parameterTypes = new Class[]{ApiPrimoPagamentoSSLRequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "primoPagamentoSSL", parameterTypes);
        // The name string passed above must match this method exactly, as in every API method
        // here, because it is how the lookup finds the matching @URI.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiPrimoPagamentoSSLResponse.class);
    }

    @URI(uriName = "/recurring/verificaCarta3DS")
    public void verificaCarta3DS(ApiVerificaCarta3DSRequest request, ApiResponseCallback<ApiVerificaCarta3DSResponse> callback) {
        Class[] parameterTypes = new Class[]{ApiVerificaCarta3DSRequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "verificaCarta3DS", parameterTypes);
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiVerificaCarta3DSResponse.class);
    }

    @URI(uriName = "/recurring/verificaCartaSSL")
    public void verificaCartaSSL(ApiVerificaCartaSSLRequest request, ApiResponseCallback<ApiVerificaCartaSSLResponse> callback) {
        Class[] parameterTypes = new Class[]{ApiVerificaCartaSSLRequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "verificaCartaSSL", parameterTypes);
        // Returns void, so its result reaches the caller only through the callback.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiVerificaCartaSSLResponse.class);
    }

}
