/*
 * Request for the nonce of a 3-D Secure recurring payment, carrying the same contract payment
 * fields as its parent and nothing more.
 */
package it.evroza.xpay.Models.WebApi.Requests.Ricorrenze;

public class ApiCreaNoncePagamentoRicorrente3DSRequest extends ApiPagamentoRicorrenteRequest {
    public ApiCreaNoncePagamentoRicorrente3DSRequest(String alias, String codTrans, long amount, String currency, String contractNumber) {
        super(alias, codTrans, amount, currency, contractNumber);
    }
}
