package ic;

import java.util.List;
import kotlin.text.StringsKt;

/*
 * Search, split, pad, substring and trim helpers backed by kotlin.text.StringsKt. A set bit in
 * mask means that parameter takes its Kotlin default; marker is unused.
 */
final class q_2 {
    static int E(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 0x2) != 0) {
            startIndex = 0;
        }
        if ((mask & 0x4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, ch, startIndex, ignoreCase);
    }

    static int F(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 0x2) != 0) {
            startIndex = 0;
        }
        if ((mask & 0x4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    static int K(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 0x2) != 0) {
            startIndex = StringsKt.getLastIndex(text);
        }
        if ((mask & 0x4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.lastIndexOf(text, string, startIndex, ignoreCase);
    }

    static String P(String text, int length, char padChar) {
        return StringsKt.padStart(text, length, padChar);
    }

    static List W(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        if ((mask & 0x2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 0x4) != 0) {
            limit = 0;
        }
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    static String c0(String text, char delimiter, String missingValue, int mask, Object marker) {
        return StringsKt.substringAfter(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    static String d0(String text, String delimiter, String missingValue, int mask, Object marker) {
        return StringsKt.substringAfter(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    static String e0(String text, char delimiter, String missingValue) {
        return StringsKt.substringAfterLast(text, delimiter, missingValue);
    }

    static String f0(String text, char delimiter, String missingValue, int mask, Object marker) {
        return StringsKt.substringAfterLast(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    static String i0(String text, char delimiter, String missingValue, int mask, Object marker) {
        return StringsKt.substringBefore(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    static String j0(String text, String delimiter, String missingValue, int mask, Object marker) {
        return StringsKt.substringBefore(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    static CharSequence k0(CharSequence text) {
        return StringsKt.trim(text);
    }

    static boolean w(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 0x2) == 0 && ignoreCase);
    }
}
