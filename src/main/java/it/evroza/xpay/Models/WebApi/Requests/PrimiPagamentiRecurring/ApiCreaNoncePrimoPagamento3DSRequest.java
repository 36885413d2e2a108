/*
 * Same fields, MAC and serialized form as ApiCreaNonceRequest; it adds nothing and forwards all
 * seven arguments unchanged, so only its type differs.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

import it.evroza.xpay.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;

public class ApiCreaNoncePrimoPagamento3DSRequest extends ApiCreaNonceRequest {
    public ApiCreaNoncePrimoPagamento3DSRequest(String alias, String codTrans, long amount, String currency, String pan, String expiryDate, String cvv) {
        super(alias, codTrans, amount, currency, pan, expiryDate, cvv);
    }
}
