package ic;

import kotlin.text.StringsKt;

/* Indent helper backed by kotlin.text.StringsKt. */
final class i_2 {
    static String e(String text) {
        return StringsKt.trimIndent(text);
    }
}
