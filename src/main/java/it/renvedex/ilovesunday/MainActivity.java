package it.renvedex.ilovesunday;

import io.flutter.embedding.android.FlutterActivity;

/**
 * Declares no members, so all behaviour comes from FlutterActivity.
 */
public class MainActivity extends FlutterActivity {}
