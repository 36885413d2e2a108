package it.renvedex.ilovesunday;

import io.flutter.embedding.android.d_2;

/**
 * Declares no members, so all behaviour comes from d_2.
 */
public class MainActivity extends d_2 {}
