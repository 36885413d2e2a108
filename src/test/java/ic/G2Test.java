/*
 * Pins the results of static methods on g_2 using fixed string inputs and expected outputs. Most
 * calls end with a bit mask and a null, and pairs of calls that differ only in the mask show what
 * each bit changes.
 */
package ic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class G2Test {
    @Test
    public void searchSplitPadAndSubstring() {
        // mask 0x2 resets startIndex to its default, 0x4 resets ignoreCase to false
        assertEquals(2, g_2.E("hello", 'l', 99, false, 0x2, null));
        // These two calls differ in start index and mask and expect 3 and -1; "hello" has l at
        // indexes 2 and 3.
        assertEquals(3, g_2.E("hello", 'L', 3, true, 0, null));
        assertEquals(-1, g_2.E("hello", 'L', 0, true, 0x4, null));
        // "abcabc" holds "bc" at indexes 1 and 4, the two values that the F and K lines expect.
        assertEquals(4, g_2.F("abcabc", "bc", 2, false, 0, null));
        assertEquals(1, g_2.F("abcabc", "BC", 5, true, 0x2, null));
        assertEquals(4, g_2.K("abcabc", "bc", 0, false, 0x2, null));
        assertEquals(1, g_2.K("abcabc", "bc", 3, false, 0, null));

        String[] delimiters = {",", ";"};
        // "a,b;;c" has an empty piece between the two semicolons, which the first expectation
        // keeps as "". The second call passes 2 in fourth place and expects only two pieces.
        assertEquals(Arrays.asList("a", "b", "", "c"), g_2.W("a,b;;c", delimiters, true, 1, 0x6, null));
        assertEquals(Arrays.asList("a", "b;;c"), g_2.W("a,b;;c", delimiters, false, 2, 0, null));
        assertEquals(Arrays.asList("x", "y"), g_2.W("xAy", new String[] {"a"}, true, 0, 0, null));

        // Padding "7" to length 3 with '0' is expected to give "007", and "1234", already longer
        // than 3, is expected back unchanged.
        assertEquals("007", g_2.P("7", 3, '0'));
        assertEquals("1234", g_2.P("1234", 3, '0'));

        // Each pair feeds an input with the delimiter and one without it. Without the delimiter,
        // mask 0 expects the fallback "x" or "m", while mask 0x2 expects the whole input back.
        assertEquals("value", g_2.c0("key=value", '=', "x", 0, null));
        assertEquals("novalue", g_2.c0("novalue", '=', "x", 0x2, null));
        assertEquals("x", g_2.c0("novalue", '=', "x", 0, null));
        assertEquals("b::c", g_2.d0("a::b::c", "::", null, 0x2, null));
        assertEquals("c", g_2.e0("a.b.c", '.', "m"));
        assertEquals("m", g_2.e0("abc", '.', "m"));
        assertEquals("abc", g_2.f0("abc", '.', null, 0x2, null));
        assertEquals("a", g_2.i0("a.b.c", '.', null, 0x2, null));
        assertEquals("abc", g_2.i0("abc", '.', null, 0x2, null));
        assertEquals("a", g_2.j0("a::b", "::", "m", 0, null));
        assertEquals("m", g_2.j0("ab", "::", "m", 0, null));
    }

    @Test
    public void parseCompareReplaceTrimAndAppend() throws Exception {
        assertEquals(Integer.valueOf(-42), g_2.f("-42"));
        assertNull(g_2.f("4x"));
        // 99999999999 exceeds Integer.MAX_VALUE (2147483647) but fits in a long, so f and h are
        // expected to differ on it.
        assertNull(g_2.f("99999999999"));
        assertEquals(Long.valueOf(99999999999L), g_2.h("99999999999"));
        assertNull(g_2.h(""));

        // Each boolean method is called twice with the same strings, once with mask 0 and once
        // with 0x2, and the expected result flips.
        assertTrue(g_2.t("Hello", "he", true, 0, null));
        assertFalse(g_2.t("Hello", "he", true, 0x2, null));
        assertTrue(g_2.k("Hello", "LO", true, 0, null));
        assertFalse(g_2.k("Hello", "LO", true, 0x2, null));
        assertTrue(g_2.l("a", "A", true));
        assertFalse(g_2.l("a", "A", false));
        // Two nulls are expected to count as equal even with the flag false.
        assertTrue(g_2.l(null, null, false));
        assertTrue(g_2.w("Hello", "ELL", true, 0, null));
        assertFalse(g_2.w("Hello", "ELL", true, 0x2, null));

        // With mask 0 both 'a' and 'A' are expected to be replaced, but with 0x4 only the
        // lower-case one is.
        assertEquals("x-b-x", g_2.q("a-b-A", 'a', 'x', true, 0, null));
        assertEquals("x-b-A", g_2.q("a-b-A", 'a', 'x', true, 0x4, null));
        assertEquals("bar bar", g_2.r("Foo foo", "FOO", "bar", true, 0, null));
        assertEquals("Foo foo", g_2.r("Foo foo", "FOO", "bar", true, 0x4, null));

        assertTrue(g_2.m(" \t\n"));
        assertFalse(g_2.m(" a "));
        assertEquals("hi", g_2.k0("  hi \n").toString());
        // The input lines are indented by 4 and 6 spaces. The expected output keeps only the
        // 2-space difference and drops the blank first and last lines.
        assertEquals("a\n  b", g_2.e("\n    a\n      b\n    "));

        StringBuilder out = new StringBuilder();
        // Kotlin's Function1 lets a Java lambda fill the last parameter; the other three calls
        // pass null there.
        Function1<Object, CharSequence> brackets = o -> "<" + o + ">";
        g_2.a(out, "x", null);
        g_2.a(out, 'y', null);
        g_2.a(out, 12, null);
        g_2.a(out, 5, brackets);
        assertEquals("xy12<5>", out.toString());
    }
}
