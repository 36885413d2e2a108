/*
 * Stand-in for the Flutter embedding's FlutterActivity, which no registry serves: a plain
 * Activity that lets the app's launcher activity start. No Flutter engine runs here.
 */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
