package ic;

import kotlin.text.StringsKt;

/* Number parsing helpers; both return null when the text is not a valid number. */
final class o_2 {
    static Integer f(String text) {
        return StringsKt.toIntOrNull(text);
    }

    static Long h(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
