/*
 * Card data request with numeroContratto added to the MAC at priority 5, after importo (3) and
 * divisa (4) and before timeStamp (10); the card data stays out of the MAC.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * A first payment with the card data, which registers the contract for the recurring payments.
 */
public class ApiPrimoPagamentoMOTORequest extends ApiCreaNonceRequest {
    @MacParameter(priority = 5, skipIfNull = false)
    @SerializedName("numeroContratto")
    private String contractNumber;

    /**
     * contractNumber comes last; the first seven arguments pass unchanged to ApiCreaNonceRequest.
     */
    public ApiPrimoPagamentoMOTORequest(String alias, String codTrans, long amount, String currency, String pan, String expiryDate, String cvv, String contractNumber) {
        super(alias, codTrans, amount, currency, pan, expiryDate, cvv);
        this.contractNumber = contractNumber;
    }

    public String getContractNumber() {
        return contractNumber;
    }
}
