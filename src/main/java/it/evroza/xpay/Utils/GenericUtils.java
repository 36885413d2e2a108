package it.evroza.xpay.Utils;

import java.lang.reflect.Field;

public class GenericUtils {
    /**
     * True when the field holds an object of one of the SDK's own classes.
     */
    public static boolean isXPaySDK(Field field) {
        return field.getType().getName().startsWith("it.evroza.xpay.");
    }
}
