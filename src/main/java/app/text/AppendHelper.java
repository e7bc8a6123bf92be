/*
 * Appends one value to an Appendable, choosing how to turn it into text; the transformer, when
 * given, takes precedence over the value's own type.
 */
package app.text;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

class AppendHelper extends AppendBase {
    public static <T> void appendElement(Appendable appendable, T t, Function1<? super T, ? extends CharSequence> transformer) throws IOException {
        Intrinsics.checkNotNullParameter(appendable, "$this$appendElement");
        if (transformer != null) {
            appendable.append(transformer.invoke(t));
        } else if (t == null || t instanceof CharSequence) {
            // A null value reaches here too, and Appendable.append writes "null" for a null
            // CharSequence.
            appendable.append((CharSequence) t);
        } else if (t instanceof Character) {
            appendable.append(((Character) t).charValue());
        } else {
            appendable.append(String.valueOf(t));
        }
    }
}
