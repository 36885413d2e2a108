/*
 * MOTO recurring payment request with the same alias, transaction code, amount, currency and
 * contract as its parent, and no fields of its own.
 */
package it.evroza.xpay.Models.WebApi.Requests.Ricorrenze;

public class ApiPagamentoRicorrenteMOTORequest extends ApiPagamentoRicorrenteRequest {
    public ApiPagamentoRicorrenteMOTORequest(String alias, String codTrans, long amount, String currency, String contractNumber) {
        super(alias, codTrans, amount, currency, contractNumber);
    }
}
