// Stand-in for Google Pay's wallet API (com.google.android.gms.wallet), not the real library.
// It carries the payment data JSON that PaymentsClient.loadPaymentData builds, and travels in an
// Intent as a String extra.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    /**
     * The payment data put into the intent by putIntoIntent, or null when there is none.
     */
    public static PaymentData getFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String json = intent.getStringExtra(EXTRA_PAYMENT_DATA);
        return (json == null) ? null : new PaymentData(json);
    }

    public void putIntoIntent(Intent intent) {
        intent.putExtra(EXTRA_PAYMENT_DATA, json);
    }

    public String toJson() {
        return json;
    }
}
