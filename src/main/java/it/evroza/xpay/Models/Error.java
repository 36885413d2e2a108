package it.evroza.xpay.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Error code and message as the gateway sends them in "errore".
 */
public class Error {
    @SerializedName("codice")
    private String code;

    @SerializedName("messaggio")
    private String message;

    public Error(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
