/*
 * Builds the body of a payment on a registered contract. Alias and codTrans go to ApiBaseRequest,
 * while amount, currency and contract number are sent as importo, divisa and numeroContratto.
 */
package it.evroza.xpay.Models.WebApi.Requests.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * A payment on the contract that a first payment registered.
 */
public class ApiPagamentoRicorrenteRequest extends ApiBaseRequest {
    /**
     * Priorities 3 to 5 place importo, divisa and numeroContratto in that order in the MAC string,
     * after any fields with lower priorities.
     */
    @MacParameter(priority = 3, skipIfNull = false)
    @SerializedName("importo")
    private long amount;

    @MacParameter(priority = 4, skipIfNull = false)
    @SerializedName("divisa")
    private String currency;

    @MacParameter(priority = 5, skipIfNull = false)
    @SerializedName("numeroContratto")
    private String contractNumber;

    public ApiPagamentoRicorrenteRequest(String alias, String codTrans, long amount, String currency, String contractNumber) {
        super(alias, codTrans);
        this.amount = amount;
        this.currency = currency;
        this.contractNumber = contractNumber;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getContractNumber() {
        return contractNumber;
    }
}
