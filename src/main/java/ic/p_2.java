package ic;

import kotlin.text.StringsKt;

/*
 * Prefix, suffix, equality, blank and replace helpers backed by kotlin.text.StringsKt. A set bit
 * in mask means ignoreCase takes its Kotlin default (false); marker is unused.
 */
final class p_2 {
    static boolean k(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(text, other, (mask & 0x2) == 0 && ignoreCase);
    }

    static boolean l(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    static boolean m(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    static String q(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldChar, newChar, (mask & 0x4) == 0 && ignoreCase);
    }

    static String r(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 0x4) == 0 && ignoreCase);
    }

    static boolean t(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, other, (mask & 0x2) == 0 && ignoreCase);
    }
}
