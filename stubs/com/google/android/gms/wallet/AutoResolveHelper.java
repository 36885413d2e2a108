// Stand-in for Google Pay's wallet API (com.google.android.gms.wallet), not the real library.
// The payment sheet belongs to the device, so resolveTask shows nothing: it only remembers the
// activity, the request code and the completed task's outcome. A test playing the user reads
// them and calls activity.onActivityResult(requestCode, resultCode, data) itself.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    public static final String EXTRA_STATUS = "com.google.android.gms.wallet.AutoResolveHelper.status";

    private static Activity lastActivity;
    private static int lastRequestCode;
    private static Object lastResult;
    private static Status lastStatus;

    private AutoResolveHelper() {
    }

    /**
     * Remembers the activity, the request code and the outcome of the task, which must be
     * complete: its result when it succeeded, else the failure Status.
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        if (!task.isComplete()) {
            throw new IllegalStateException("The stand-in only resolves completed tasks");
        }
        lastActivity = activity;
        lastRequestCode = requestCode;
        if (task.isSuccessful()) {
            lastResult = task.getResult();
            lastStatus = null;
        } else {
            Exception e = task.getException();
            lastResult = null;
            lastStatus = (e instanceof ApiException)
                    ? ((ApiException) e).getStatus()
                    : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e));
        }
    }

    public static Activity getLastActivity() {
        return lastActivity;
    }

    public static int getLastRequestCode() {
        return lastRequestCode;
    }

    /**
     * The result of the last resolved task (a PaymentData for loadPaymentData), null if it failed.
     */
    public static Object getLastResult() {
        return lastResult;
    }

    /**
     * The Status of the last resolved task when it failed, null if it succeeded.
     */
    public static Status getLastStatus() {
        return lastStatus;
    }

    /**
     * Forgets what the last resolveTask remembered.
     */
    public static void reset() {
        lastActivity = null;
        lastRequestCode = 0;
        lastResult = null;
        lastStatus = null;
    }

    @SuppressWarnings("deprecation")
    public static Status getStatusFromIntent(Intent data) {
        return (data == null) ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
    }

    public static void putStatusIntoIntent(Intent data, Status status) {
        data.putExtra(EXTRA_STATUS, status);
    }
}
