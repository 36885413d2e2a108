/*
 * Receives the result of the Google Pay availability check as one flag.
 */
package it.evroza.xpay.GooglePay;

public interface IGooglePayListener {
    void onGooglePayAvailable(boolean available);
}
