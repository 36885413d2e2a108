/*
 * Forwards each call to the matching StringsKt function after swapping masked parameters for their
 * defaults; which bit stands for which parameter differs from method to method.
 */
package ic;

import java.util.List;
import kotlin.text.StringsKt;

/*
 * Search, split, pad, substring and trim helpers backed by kotlin.text.StringsKt. A set bit in
 * mask means that parameter takes its Kotlin default; marker is unused.
 */
final class Strings {
    static int indexOf(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // Here bit 0x2 is startIndex and 0x4 is ignoreCase: indexOf("a-b", '-', 5, true, 6, null)
        // searches from 0, case-sensitively, and returns 1.
        if ((mask & 0x2) != 0) {
            startIndex = 0;
        }
        if ((mask & 0x4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, ch, startIndex, ignoreCase);
    }

    static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 0x2) != 0) {
            startIndex = 0;
        }
        if ((mask & 0x4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    static int lastIndexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // The default start is the last index, e.g. 2 for "abc", so the whole text is searched
        // backwards.
        if ((mask & 0x2) != 0) {
            startIndex = StringsKt.getLastIndex(text);
        }
        if ((mask & 0x4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.lastIndexOf(text, string, startIndex, ignoreCase);
    }

    static String padStart(String text, int length, char padChar) {
        return StringsKt.padStart(text, length, padChar);
    }

    static List split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        // In split, 0x2 is ignoreCase and 0x4 is limit; limit 0 lets StringsKt.split return every
        // part.
        if ((mask & 0x2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 0x4) != 0) {
            limit = 0;
        }
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    static String substringAfter(String text, char delimiter, String missingValue, int mask, Object marker) {
        // With bit 0x2 the missing value is the text itself, so substringAfter("abc", '/', "x", 2,
        // null) returns "abc" rather than "x".
        return StringsKt.substringAfter(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    static String substringAfter(String text, String delimiter, String missingValue, int mask, Object marker) {
        return StringsKt.substringAfter(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    /**
     * This form has no mask, so missingValue is always used as given.
     */
    static String substringAfterLast(String text, char delimiter, String missingValue) {
        return StringsKt.substringAfterLast(text, delimiter, missingValue);
    }

    static String substringAfterLast(String text, char delimiter, String missingValue, int mask, Object marker) {
        return StringsKt.substringAfterLast(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    static String substringBefore(String text, char delimiter, String missingValue, int mask, Object marker) {
        return StringsKt.substringBefore(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    static String substringBefore(String text, String delimiter, String missingValue, int mask, Object marker) {
        return StringsKt.substringBefore(text, delimiter, (mask & 0x2) != 0 ? text : missingValue);
    }

    static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        // Bit 0x2 forces a case-sensitive match whatever ignoreCase says.
        return StringsKt.contains(text, other, (mask & 0x2) == 0 && ignoreCase);
    }
}
