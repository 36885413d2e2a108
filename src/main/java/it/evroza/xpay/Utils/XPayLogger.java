/*
 * Writes info and error messages to the Android log, all under the tag XPay.
 */
package it.evroza.xpay.Utils;

import android.util.Log;

public class XPayLogger {
    private static final String TAG = "XPay";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
