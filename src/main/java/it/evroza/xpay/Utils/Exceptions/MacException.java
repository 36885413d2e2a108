/*
 * Checked exception that carries only a message, for MAC failures.
 */
package it.evroza.xpay.Utils.Exceptions;

public class MacException extends Exception {
    public MacException(String message) {
        super(message);
    }
}
