package ic;

import java.io.IOException;
import java.util.List;

/* Static string helpers that delegate to the other helper classes of this package. */
public final class g_2 extends s_2 {
    /**
     * Forwards all six arguments unchanged to q_2.E. This class adds no checks of its own, so null
     * text or an out-of-range index behaves exactly as it does in the target.
     */
    public static int E(CharSequence text, char ch, int index, boolean ignoreCase, int mask, Object marker) {
        return q_2.E(text, ch, index, ignoreCase, mask, marker);
    }

    public static int F(CharSequence text, String string, int index, boolean ignoreCase, int mask, Object marker) {
        return q_2.F(text, string, index, ignoreCase, mask, marker);
    }

    public static int K(CharSequence text, String string, int index, boolean ignoreCase, int mask, Object marker) {
        return q_2.K(text, string, index, ignoreCase, mask, marker);
    }

    /**
     * Every method here passes its arguments through in the same order. Behaviour on empty, null
     * or negative input is therefore whatever the target helper does.
     */
    public static String P(String text, int length, char padChar) {
        return q_2.P(text, length, padChar);
    }

    /**
     * The delimiters array and limit are handed over as is. The raw List type gives callers no
     * element type to rely on.
     */
    public static List W(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return q_2.W(text, delimiters, ignoreCase, limit, mask, marker);
    }

    /**
     * Writing to an Appendable can throw IOException. It reaches the caller unchanged.
     */
    public static void a(Appendable appendable, Object element, kotlin.jvm.functions.Function1 transform) throws IOException {
        h_2.a(appendable, element, transform);
    }

    public static String c0(String text, char delimiter, String missingValue, int mask, Object marker) {
        return q_2.c0(text, delimiter, missingValue, mask, marker);
    }

    public static String d0(String text, String delimiter, String missingValue, int mask, Object marker) {
        return q_2.d0(text, delimiter, missingValue, mask, marker);
    }

    public static String e(String text) {
        return i_2.e(text);
    }

    /**
     * Short form of the delimiter helpers. It takes no mask or marker argument.
     */
    public static String e0(String text, char delimiter, String missingValue) {
        return q_2.e0(text, delimiter, missingValue);
    }

    /**
     * The boxed return type lets the target return null, so callers should check before unboxing.
     */
    public static Integer f(String text) {
        return o_2.f(text);
    }

    public static String f0(String text, char delimiter, String missingValue, int mask, Object marker) {
        return q_2.f0(text, delimiter, missingValue, mask, marker);
    }

    /**
     * Same as f but with a boxed Long, so the same null check applies.
     */
    public static Long h(String text) {
        return o_2.h(text);
    }

    public static String i0(String text, char delimiter, String missingValue, int mask, Object marker) {
        return q_2.i0(text, delimiter, missingValue, mask, marker);
    }

    public static String j0(String text, String delimiter, String missingValue, int mask, Object marker) {
        return q_2.j0(text, delimiter, missingValue, mask, marker);
    }

    public static boolean k(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return p_2.k(text, other, ignoreCase, mask, marker);
    }

    public static CharSequence k0(CharSequence text) {
        return q_2.k0(text);
    }

    public static boolean l(String text, String other, boolean ignoreCase) {
        return p_2.l(text, other, ignoreCase);
    }

    public static boolean m(CharSequence text) {
        return p_2.m(text);
    }

    public static String q(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return p_2.q(text, oldChar, newChar, ignoreCase, mask, marker);
    }

    public static String r(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return p_2.r(text, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static boolean t(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return p_2.t(text, other, ignoreCase, mask, marker);
    }

    public static boolean w(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return q_2.w(text, other, ignoreCase, mask, marker);
    }
}
