/*
 * Turns a subclass's annotated fields into a payment page query string. Subclasses declare form
 * fields with @SerializedName, mark MAC inputs with @MacParameter and name the MAC field;
 * getPostUrl reads the fields by reflection, adds the MAC from getMac, then the extra keys, and
 * URL-encodes each value.
 */
package it.evroza.xpay.Models.WebApi.Requests.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.XPay;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields of the gateway's payment page form. With a secret key the SDK computes the MAC;
 * without one the caller's MAC is sent.
 */
public abstract class ApiFrontOfficeBaseRequest {
    private String mac;
    /**
     * Written after every other entry, so an extra key replaces a field or the MAC of the same
     * name.
     */
    private HashMap<String, String> extraKeys = new HashMap<>();

    protected ApiFrontOfficeBaseRequest(String mac) {
        this.mac = mac;
    }

    public abstract String getAlias();

    public abstract String getCodTrans();

    /**
     * The form's name for the MAC field.
     */
    protected abstract String getMacKey();

    public String getMac() {
        // With a secret key the constructor's MAC is ignored, unless computing fails, in which
        // case it is returned after the error is logged.
        if (XPay.isXPayInitializedWithSecretKey()) {
            try {
                return XPay.macConfig.getParametricMAC(this);
            } catch (UnsupportedEncodingException e) {
                XPayLogger.logError(e.getMessage());
            }
        }
        return mac;
    }

    public HashMap<String, String> getExtraKeys() {
        return extraKeys;
    }

    /**
     * The form as a query string: the fields, the two return addresses, the MAC and the extra keys.
     */
    public String getPostUrl() {
        Map<String, String> form = new HashMap<>();
        // Stops before this class, so only subclass fields are read; a null field is left out,
        // while a long field is always sent.
        for (Class<?> cls = getClass(); cls != ApiFrontOfficeBaseRequest.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                SerializedName name = field.getAnnotation(SerializedName.class);
                if (name == null)
                    continue;
                try {
                    // The fields are private, so access is opened before reading.
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null)
                        form.put(name.value(), value.toString());
                } catch (IllegalAccessException e) {
                    XPayLogger.logError(e.getMessage());
                }
            }
        }
        String formMac = getMac();
        if (formMac != null)
            form.put(getMacKey(), formMac);
        form.putAll(extraKeys);
        StringBuilder query = new StringBuilder();
        try {
            // HashMap order is unspecified, so the pairs can come in any order.
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (query.length() > 0)
                    query.append("&");
                // Keys are not encoded; a null extra value is sent as the text "null".
                query.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            XPayLogger.logError(e.getMessage());
        }
        return query.toString();
    }
}
