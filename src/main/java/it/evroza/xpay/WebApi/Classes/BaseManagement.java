/*
 * Holds the environment, request timeout and context shared by the API management classes. It also
 * rewrites the static base domain in APIUrls, which later request URLs read from.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;

import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.EnvironmentUtils;

public abstract class BaseManagement {
    protected EnvironmentUtils.Environment selectedEnvironment = EnvironmentUtils.Environment.PROD;
    /**
     * Timeout in milliseconds. It is 30000 unless setTimeout changes it, and the subclasses pass
     * it to each request.
     */
    protected int timeout = 30000;
    protected Context context;

    protected BaseManagement(Context context) {
        this.context = context;
    }

    /**
     * Reads nothing from the parcel, so the fields keep their defaults and context is left unset.
     */
    protected BaseManagement(Parcel parcel){
    }

    public void setDomain(String domain) {
        // BASE_DOMAIN is static, so this changes the domain for every instance, and a later
        // setEnvironment call overwrites it.
        APIUrls.BASE_DOMAIN = domain;
    }

    public void setEnvironment(EnvironmentUtils.Environment environment) {
        this.selectedEnvironment = environment;
        // INTEG and TEST share one domain. A value without a case here still changes
        // selectedEnvironment but leaves BASE_DOMAIN untouched.
        switch (environment) {
            case PROD:
                APIUrls.BASE_DOMAIN = "https://ecommerce.nexi.it";
                break;

            case COLL:
                APIUrls.BASE_DOMAIN = "https://coll-ecommerce.nexi.it";
                break;

            case INTEG:
            case TEST:
                APIUrls.BASE_DOMAIN = "https://int-ecommerce.nexi.it";
                break;
        }
    }


    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
