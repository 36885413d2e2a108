// Stand-in for Google Pay's wallet API (com.google.android.gms.wallet), not the real library.
// It keeps the request JSON as given; PaymentsClient reads it.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }

    public String toJson() {
        return json;
    }
}
