/*
 * Writes one element to an Appendable: the transform's result when a transform is given, otherwise
 * text as is, a Character as one char, and anything else through String.valueOf.
 */
package ic;

import java.io.IOException;
import kotlin.jvm.functions.Function1;

/* Appends one element the way Kotlin's joinTo does (its internal appendElement). */
final class Appendables {
    static void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            // A null element goes through append(CharSequence), which by the Appendable contract
            // writes the four characters "null".
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append((Character) element);
        } else {
            appendable.append(String.valueOf(element));
        }
    }
}
