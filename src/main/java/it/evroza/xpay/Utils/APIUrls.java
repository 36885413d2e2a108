/*
 * Gateway host used as the base for the web views; it is static but not final, so it can be
 * reassigned.
 */
package it.evroza.xpay.Utils;

public class APIUrls {
    public static String BASE_DOMAIN = "https://ecommerce.nexi.it";
}
