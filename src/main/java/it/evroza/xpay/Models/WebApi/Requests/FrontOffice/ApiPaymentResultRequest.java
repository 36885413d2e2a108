package it.evroza.xpay.Models.WebApi.Requests.FrontOffice;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;

/**
 * Asks the gateway for the outcome of a front-office payment.
 */
public class ApiPaymentResultRequest extends ApiBaseRequest {
    public ApiPaymentResultRequest(String alias, String codTrans) {
        super(alias, codTrans);
    }
}
