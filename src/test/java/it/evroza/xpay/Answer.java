/*
 * Collects the result of an asynchronous API call in Robolectric tests. The SDK calls onSuccess or
 * onError, and the test polls with await or idleUntil, which run the main looper's queued work.
 * followResultLink replays the 3-D Secure activity the SDK started and feeds its client a chosen
 * URL.
 */
package it.evroza.xpay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.webviews.Activity3DSecure;

import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What an API call's callback receives; await() idles the main looper until it arrives. */
public class Answer<T extends ApiBaseResponse> implements ApiResponseCallback<T> {
    /**
     * Package-private so tests in this package can read them; both stay null until a callback
     * runs.
     */
    T response;
    ApiErrorResponse error;

    @Override
    public void onSuccess(T response) {
        this.response = response;
    }

    @Override
    public void onError(ApiErrorResponse error) {
        this.error = error;
    }

    /**
     * After 200 rounds with no answer it still returns, with both fields null, so callers must
     * check them.
     */
    Answer<T> await() throws InterruptedException {
        idleUntil(() -> response != null || error != null);
        return this;
    }

    String errorCode() {
        // Null when no error arrived, which includes after a success.
        return error == null ? null : error.getError().getCode();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round runs the main looper's pending tasks and then sleeps 10 ms so background work
        // can post more. The 200 rounds cap the wait at roughly two seconds plus idle time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Plays the 3-D Secure page the SDK started: its link, edited, is the URL the page opens. */
    static Activity3DSecure followResultLink(UnaryOperator<String> edit) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda store the intent it polls for, since a lambda can
        // only capture effectively final locals.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        String html = started[0].getStringExtra("html");
        // Takes the text between the first href=" and the first "> marker; 6 is the length of
        // href=". If either marker is missing, substring throws.
        String link = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">"));
        // setup runs onCreate with the SDK's own intent, so the client is chosen exactly as in the
        // app.
        Activity3DSecure activity = Robolectric.buildActivity(Activity3DSecure.class, started[0]).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        // Hands the edited link to the client as if the page had navigated there, which is how the
        // page's result reaches the callback.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, edit.apply(link));
        return activity;
    }
}
