package it.evroza.xpay.GooglePay;

import it.evroza.xpay.Models.WebApi.Requests.GooglePay.ApiGooglePayRequest;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.EnvironmentUtils;

import org.json.JSONObject;

public final class GooglePayRequest extends ApiGooglePayRequest {

    /**
     * Defaults to PROD. Changing this field alone does not touch APIUrls.BASE_DOMAIN, which only
     * setEnvironment updates.
     */
    private EnvironmentUtils.Environment selectedEnvironment = EnvironmentUtils.Environment.PROD;
    private String secretKey;
    private String merchantName;
    private String terminalId;
    private String country;
    /**
     * The default of 30000 is passed unchanged to the web request. setTimeout accepts any int
     * without a range check.
     */
    private int timeout = 30000;

    private JSONObject billingParameters;
    private JSONObject shippingParameters;

    /**
     * Basic contructor
     *
     * @param contractId      first value passed to the base request.
     * @param secretKey       secret key used to build the MAC configuration.
     * @param terminalId      terminal identifier.
     * @param transactionCode second value passed to the base request.
     * @param country         country of the request.
     * @param amount          amount of the order.
     * @param merchantName    merchant name used in the payment data request.
     * @param description     third value passed to the base request.
     */
    public GooglePayRequest(String contractId,
                            String secretKey,
                            String terminalId,
                            String transactionCode,
                            String country,
                            long amount,
                            String merchantName,
                            String description) {

        // The base constructor takes transactionCode before description and amount, which differs
        // from the order of this constructor's parameters.
        super(contractId, transactionCode, description, amount);
        this.secretKey = secretKey;
        this.merchantName = merchantName;
        this.terminalId = terminalId;
        this.country = country;
    }

    JSONObject getBillingParameters() {
        return billingParameters;
    }

    String getCountry(){
        return country;
    }

    String getMerchantName() {
        return merchantName;
    }

    String getSecretKey() {
        return secretKey;
    }

    public EnvironmentUtils.Environment getSelectedEnvironment() {
        return selectedEnvironment;
    }

    JSONObject getShippingParameters() {
        return shippingParameters;
    }

    String getTerminalId() {
        return terminalId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setBillingParameters(JSONObject billingParameters) {
        this.billingParameters = billingParameters;
    }

    /**
     * Sets the selected environment and the matching base domain.
     * @param environment the environment to use
     */
    public void setEnvironment(EnvironmentUtils.Environment environment) {
        // The field is assigned before the switch, so a null environment is stored and then throws
        // NullPointerException at the switch.
        this.selectedEnvironment = environment;
        // BASE_DOMAIN is static and shared by every request, so the last call wins. TEST and INTEG
        // set the same domain.
        switch (environment) {
            case PROD:
                APIUrls.BASE_DOMAIN = "https://ecommerce.nexi.it";
                break;
            case COLL:
                APIUrls.BASE_DOMAIN = "https://coll-ecommerce.nexi.it";
                break;
            case TEST:
                APIUrls.BASE_DOMAIN = "https://int-ecommerce.nexi.it";
                break;
            case INTEG:
                APIUrls.BASE_DOMAIN = "https://int-ecommerce.nexi.it";
                break;
        }
    }

    public void setShippingParameters(JSONObject shippingParameters) {
        this.shippingParameters = shippingParameters;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

}
