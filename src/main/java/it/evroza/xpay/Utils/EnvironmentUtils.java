/*
 * Names four gateway environments, with no behaviour attached here.
 */
package it.evroza.xpay.Utils;

public class EnvironmentUtils {
    public enum Environment {
        PROD,
        COLL,
        TEST,
        INTEG
    }
}
