/*
 * Same as ApiPrimoPagamentoMOTORequest in fields, MAC and form; all eight arguments are forwarded
 * unchanged.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

public class ApiVerificaCartaSSLRequest extends ApiPrimoPagamentoMOTORequest {
    public ApiVerificaCartaSSLRequest(String alias, String codTrans, long amount, String currency, String pan, String expiryDate, String cvv, String contractNumber) {
        super(alias, codTrans, amount, currency, pan, expiryDate, cvv, contractNumber);
    }
}
