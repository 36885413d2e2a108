package ic;

import kotlin.text.StringsKt;

/* Indent helper backed by kotlin.text.StringsKt. */
final class Indents {
    static String trimIndent(String text) {
        return StringsKt.trimIndent(text);
    }
}
