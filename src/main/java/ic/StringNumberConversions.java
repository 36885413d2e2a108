package ic;

import kotlin.text.StringsKt;

/* Number parsing helpers; both return null when the text is not a valid number. */
final class StringNumberConversions {
    static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
