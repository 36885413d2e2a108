/*
 * Adds the nonce, sent as xpayNonce and part of the MAC at priority 6, to the recurring payment
 * request built from alias, codTrans, amount, currency and contract number.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * A payment with the nonce of a 3-D Secure check, on the given contract.
 */
public class ApiPrimoPagamento3DSRequest extends ApiPagamentoRicorrenteRequest {
    @MacParameter(priority = 6, skipIfNull = false)
    @SerializedName("xpayNonce")
    private String nonce;

    /**
     * The nonce is the last argument; the other five go to the superclass in the same order.
     */
    public ApiPrimoPagamento3DSRequest(String alias, String codTrans, long amount, String currency, String contractNumber, String nonce) {
        super(alias, codTrans, amount, currency, contractNumber);
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
