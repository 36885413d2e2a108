/*
 * No-show payment request that adds nothing to ApiPagamentoRicorrenteRequest, so its JSON keys and
 * MAC fields are the inherited ones.
 */
package it.evroza.xpay.Models.WebApi.Requests.Ricorrenze;

public class ApiPagamentoNoShowRequest extends ApiPagamentoRicorrenteRequest {
    public ApiPagamentoNoShowRequest(String alias, String codTrans, long amount, String currency, String contractNumber) {
        super(alias, codTrans, amount, currency, contractNumber);
    }
}
