/*
 * Exposes short-named static entry points for string searching, splitting, padding, trimming,
 * comparison, substring extraction, number parsing and appending. Each method forwards its
 * arguments unchanged in one call to Strings, StringsJvm, Indents, StringNumberConversions or
 * Appendables. The class keeps no state and adds no checks, so results, null handling and
 * exceptions are those of the target method.
 */
package ic;

import java.io.IOException;
import java.util.List;

/* Static string helpers that delegate to the other helper classes of this package. */
public final class g_2 extends StringsBase {
    /**
     * Forwards all six arguments unchanged to Strings.indexOf. This class adds no checks of its
     * own, so null text or an out-of-range index behaves exactly as it does in the target.
     */
    public static int E(CharSequence text, char ch, int index, boolean ignoreCase, int mask, Object marker) {
        return Strings.indexOf(text, ch, index, ignoreCase, mask, marker);
    }

    /**
     * Same forwarding as E, but searches for a whole String instead of a single char.
     */
    public static int F(CharSequence text, String string, int index, boolean ignoreCase, int mask, Object marker) {
        return Strings.indexOf(text, string, index, ignoreCase, mask, marker);
    }

    /**
     * Searches backwards from index through Strings.lastIndexOf; the arguments have the same
     * meaning as in F.
     */
    public static int K(CharSequence text, String string, int index, boolean ignoreCase, int mask, Object marker) {
        return Strings.lastIndexOf(text, string, index, ignoreCase, mask, marker);
    }

    /**
     * Padding goes at the start of the text, up to the given length.
     */
    public static String P(String text, int length, char padChar) {
        return Strings.padStart(text, length, padChar);
    }

    /**
     * Returns a raw List, so element types are not checked at compile time; several delimiters can
     * be given at once.
     */
    public static List W(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return Strings.split(text, delimiters, ignoreCase, limit, mask, marker);
    }

    /**
     * Declares IOException because writing to an Appendable may throw it, and the exception passes
     * through unchanged.
     */
    public static void a(Appendable appendable, Object element, kotlin.jvm.functions.Function1 transform) throws IOException {
        Appendables.appendElement(appendable, element, transform);
    }

    /**
     * c0 and d0 differ only in the delimiter type, char versus String; missingValue is handed on
     * for the case the target handles when the delimiter is absent.
     */
    public static String c0(String text, char delimiter, String missingValue, int mask, Object marker) {
        return Strings.substringAfter(text, delimiter, missingValue, mask, marker);
    }

    public static String d0(String text, String delimiter, String missingValue, int mask, Object marker) {
        return Strings.substringAfter(text, delimiter, missingValue, mask, marker);
    }

    public static String e(String text) {
        return Indents.trimIndent(text);
    }

    /**
     * Three-argument overload; f0 below is the five-argument form of the same call.
     */
    public static String e0(String text, char delimiter, String missingValue) {
        return Strings.substringAfterLast(text, delimiter, missingValue);
    }

    /**
     * Returns a boxed Integer rather than an int, so unboxing a null result would throw.
     */
    public static Integer f(String text) {
        return StringNumberConversions.toIntOrNull(text);
    }

    public static String f0(String text, char delimiter, String missingValue, int mask, Object marker) {
        return Strings.substringAfterLast(text, delimiter, missingValue, mask, marker);
    }

    /**
     * Boxed Long; the same unboxing caution as for f applies.
     */
    public static Long h(String text) {
        return StringNumberConversions.toLongOrNull(text);
    }

    /**
     * i0 and j0 mirror c0 and d0, taking the part before the delimiter instead.
     */
    public static String i0(String text, char delimiter, String missingValue, int mask, Object marker) {
        return Strings.substringBefore(text, delimiter, missingValue, mask, marker);
    }

    public static String j0(String text, String delimiter, String missingValue, int mask, Object marker) {
        return Strings.substringBefore(text, delimiter, missingValue, mask, marker);
    }

    public static boolean k(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.endsWith(text, other, ignoreCase, mask, marker);
    }

    /**
     * Returns a CharSequence, not a String, so callers needing a String must convert it.
     */
    public static CharSequence k0(CharSequence text) {
        return Strings.trim(text);
    }

    /**
     * The only comparison here without the mask and marker arguments.
     */
    public static boolean l(String text, String other, boolean ignoreCase) {
        return StringsJvm.equals(text, other, ignoreCase);
    }

    public static boolean m(CharSequence text) {
        return StringsJvm.isBlank(text);
    }

    /**
     * q replaces a char and r replaces a String, each passing ignoreCase to the target.
     */
    public static String q(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.replace(text, oldChar, newChar, ignoreCase, mask, marker);
    }

    public static String r(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.replace(text, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static boolean t(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.startsWith(text, other, ignoreCase, mask, marker);
    }

    /**
     * Both arguments are CharSequence, unlike k and t, which take String.
     */
    public static boolean w(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return Strings.contains(text, other, ignoreCase, mask, marker);
    }
}
