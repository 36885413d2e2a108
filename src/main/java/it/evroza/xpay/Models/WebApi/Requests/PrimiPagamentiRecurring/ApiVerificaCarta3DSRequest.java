/*
 * Same as ApiPrimoPagamento3DSRequest in fields and MAC; the six arguments are forwarded
 * unchanged.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

public class ApiVerificaCarta3DSRequest extends ApiPrimoPagamento3DSRequest {
    public ApiVerificaCarta3DSRequest(String alias, String codTrans, long amount, String currency, String contractNumber, String nonce) {
        super(alias, codTrans, amount, currency, contractNumber, nonce);
    }
}
