/*
 * Request for a 3-D Secure recurring payment that hands all six values to
 * ApiPrimoPagamento3DSRequest unchanged, the nonce included.
 */
package it.evroza.xpay.Models.WebApi.Requests.Ricorrenze;

import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamento3DSRequest;

public class ApiPagamentoRicorrente3DSRequest extends ApiPrimoPagamento3DSRequest {
    public ApiPagamentoRicorrente3DSRequest(String alias, String codTrans, long amount, String currency, String contractNumber, String nonce) {
        super(alias, codTrans, amount, currency, contractNumber, nonce);
    }
}
