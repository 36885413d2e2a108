/*
 * Wraps five recurring-payment endpoints, each tagged with a @URI path, in an Android-parcelable
 * manager derived from BaseManagement. Every method builds its own parameter-type array and
 * resolves its URI through ApiUtils from the class, method name and that array. It then passes the
 * inherited context, timeout and selected environment, with the request, callback and response
 * class, to ApiRequestUtils.doRequest. Both constructors store the new object in the static field
 * ricorrenze, and the creator hands that object back whenever it is set. Only
 * creaNoncePagamentoRicorrente3DS also records its callback, in a public field.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiPagamentoNoShowRequest;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrente3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteMOTORequest;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteRequest;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiPagamentoNoShowResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrente3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrenteMOTOResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrenteResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

/**
 * Group of APIs for recurring payments.
 */
public final class Ricorrenze extends BaseManagement implements Parcelable {

    /**
     * The static reference to self.
     */
    public static Ricorrenze ricorrenze;

    /*
    Callbacks
     */
    /**
     * The api response callback.
     */
    public ApiResponseCallback<ApiCreaNoncePagamentoRicorrente3DSResponse> creaNoncePagamentoRicorrente3DSCallback = null;

    /**
     * Instantiates a new Ricorrenze.
     * @param context the context
     */
    public Ricorrenze(Context context) {
        super(context);
        // Each construction replaces the static reference, so the newest instance is the shared
        // one.
        ricorrenze = this;
    }

    @Override
    public int describeContents() {
        // A zero contents bitmask declares no file descriptors or other special objects in the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Instantiates a new Ricorrenze.
     *
     * @param in the parcel
     */
    protected Ricorrenze(Parcel in) {
        super(in);
        // Called from the creator only when no instance exists yet, and it then becomes the static
        // reference as well.
        ricorrenze = this;
    }

    /**
     * The Api Creator.
     */
    public static final Creator<Ricorrenze> CREATOR = new Creator<Ricorrenze>() {
        @Override
        public Ricorrenze createFromParcel(Parcel in) {
            // Returns the shared static instance, or, if no Ricorrenze has been constructed in this
            // process, one built from the parcel.
            return ricorrenze != null ? ricorrenze : new Ricorrenze(in);
        }

        @Override
        public Ricorrenze[] newArray(int size) {
            return new Ricorrenze[size];
        }
    };

    // ---- APIs ---------------------------------------------------------------------------------

    @URI(uriName = "/recurring/creaNonceRico3DS")
    public void creaNoncePagamentoRicorrente3DS(ApiCreaNoncePagamentoRicorrente3DSRequest request, ApiResponseCallback<ApiCreaNoncePagamentoRicorrente3DSResponse> callback) {
        // Saved before sending. Each later call replaces it, so only the most recent callback is
        // held.
        this.creaNoncePagamentoRicorrente3DSCallback = callback;
        // ApiResponseCallback.class covers the generic parameter because type arguments are
        // erased. This array and the name string passed next must track the method's signature.
        Class[] parameterTypes = new Class[]{ApiCreaNoncePagamentoRicorrente3DSRequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(Ricorrenze.class, "creaNoncePagamentoRicorrente3DS", parameterTypes);
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiCreaNoncePagamentoRicorrente3DSResponse.class);
    }

    @URI(uriName = "/recurring/pagamentoNoShow")
    public void pagamentoNoShow(ApiPagamentoNoShowRequest request, ApiResponseCallback<ApiPagamentoNoShowResponse> callback) {
        Class[] parameterTypes = new Class[]{ApiPagamentoNoShowRequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(Ricorrenze.class, "pagamentoNoShow", parameterTypes);
        // No callback is stored for this call; the callback goes only to doRequest.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiPagamentoNoShowResponse.class);
    }

    @URI(uriName = "/recurring/pagamentoRicorrente")
    public void pagamentoRicorrente(ApiPagamentoRicorrenteRequest request, ApiResponseCallback<ApiPagamentoRicorrenteResponse> callback) {
        Class[] parameterTypes = new Class[]{ApiPagamentoRicorrenteRequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(Ricorrenze.class, "pagamentoRicorrente", parameterTypes);
        // The plain variant. It and the 3DS and MOTO variants below differ only in request type,
        // response type and method name, so adding a similar endpoint means changing all three
        // plus the @URI path.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiPagamentoRicorrenteResponse.class);
    }

    @URI(uriName = "/recurring/pagamentoRicorrente3DS")
    public void pagamentoRicorrente3DS(ApiPagamentoRicorrente3DSRequest request, ApiResponseCallback<ApiPagamentoRicorrente3DSResponse> callback) {
        Class[] parameterTypes = new Class[]{ApiPagamentoRicorrente3DSRequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(Ricorrenze.class, "pagamentoRicorrente3DS", parameterTypes);
        // The response class given here has to match the callback's type argument, since doRequest
        // gets both and the callback expects results of that type.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiPagamentoRicorrente3DSResponse.class);
    }

    @URI(uriName = "/recurring/pagamentoRicorrenteMOTO")
    public void pagamentoRicorrenteMOTO(ApiPagamentoRicorrenteMOTORequest request, ApiResponseCallback<ApiPagamentoRicorrenteMOTOResponse> callback) {
        Class[] parameterTypes = new Class[]{ApiPagamentoRicorrenteMOTORequest.class, ApiResponseCallback.class};
        String uri = ApiUtils.getURIByAPI(Ricorrenze.class, "pagamentoRicorrenteMOTO", parameterTypes);
        // Returns void, so any outcome reaches the caller only through the callback.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, uri, request, callback, ApiPagamentoRicorrenteMOTOResponse.class);
    }

}
