package ic;

import kotlin.text.StringsKt;

/*
 * Prefix, suffix, equality, blank and replace helpers backed by kotlin.text.StringsKt. A set bit
 * in mask means ignoreCase takes its Kotlin default (false); marker is unused.
 */
final class StringsJvm {
    static boolean endsWith(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(text, other, (mask & 0x2) == 0 && ignoreCase);
    }

    static boolean equals(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    static String replace(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldChar, newChar, (mask & 0x4) == 0 && ignoreCase);
    }

    static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 0x4) == 0 && ignoreCase);
    }

    static boolean startsWith(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, other, (mask & 0x2) == 0 && ignoreCase);
    }
}
