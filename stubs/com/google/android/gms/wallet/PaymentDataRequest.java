// Stand-in for Google Pay's wallet API (com.google.android.gms.wallet), not the real library.
// It keeps the request JSON as given; PaymentsClient reads it.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
