/*
 * Signs request objects. getParametricMAC collects @MacParameter fields from the object's class
 * and each superclass, has ApiUtils turn them into pairs, concatenates the pairs and the secret
 * key, and hashes that text with sha1.
 */
package it.evroza.xpay.Models.WebApi.Config;

import it.evroza.xpay.WebApi.Annotations.MacParameter;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Computes the MAC: the hex SHA-1 of the @MacParameter "key=value" pairs, in priority order,
 * followed by the secret key.
 */
public class MacConfig {
    private String secretKey;

    public MacConfig(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public <T> String getParametricMAC(T object) throws UnsupportedEncodingException {
        List<Field> fields = new ArrayList<>();
        // Walking up to Object is what brings in base-class fields such as those of
        // ApiBaseRequest.
        for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.isAnnotationPresent(MacParameter.class))
                    fields.add(field);
            }
        }
        StringBuilder macString = new StringBuilder();
        for (MacPair pair : ApiUtils.getParametersByAPI(fields.toArray(new Field[0]), object)) {
            // Pairs are joined with no separator: codTrans=T1 and divisa=EUR give
            // "codTrans=T1divisa=EUR" before the key is added.
            macString.append(pair);
        }
        macString.append(secretKey);
        return sha1(macString.toString());
    }

    private static String sha1(String text) throws UnsupportedEncodingException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                // %02x gives two lowercase digits per byte, negative bytes included, so the
                // 20-byte digest becomes 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
