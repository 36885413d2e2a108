package it.evroza.xpay.Utils.Exceptions;

/**
 * An answer without MAC that reports the gateway's error code 50 or 99.
 */
public class ResponseException extends Exception {
    private String code;

    public ResponseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
