package it.evroza.xpay;

import android.content.Context;

import it.evroza.xpay.Models.WebApi.Config.MacConfig;

/**
 * Entry point of the SDK. With a secret key every request gets its MAC computed here and every
 * answer has its MAC checked; without one the caller puts the MAC into each request.
 */
public class XPay {
    public static MacConfig macConfig;

    public XPay(Context context, String secretKey) {
        macConfig = new MacConfig(secretKey);
    }

    public XPay(Context context) {
        macConfig = null;
    }

    public static boolean isXPayInitializedWithSecretKey() {
        return macConfig != null && macConfig.getSecretKey() != null && !macConfig.getSecretKey().equals("");
    }
}
