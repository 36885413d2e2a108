package it.evroza.xpay.Models.WebApi.Config;

/**
 * One key=value pair of the MAC string.
 */
public class MacPair {
    private String key;
    private String value;

    public MacPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
