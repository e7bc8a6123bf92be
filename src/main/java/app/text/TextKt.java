/*
 * Exposes static string helpers that each forward their arguments unchanged to AppendHelper,
 * TextOps or TextSplitter and return that result, so all behaviour, including what the flag and
 * int arguments do, lives in those classes.
 */
package app.text;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TextKt extends TextBase {
    public static <T> void appendElement(Appendable appendable, T t, Function1<? super T, ? extends CharSequence> transformer) throws IOException {
        // Any IOException thrown by the Appendable propagates to the caller.
        AppendHelper.appendElement(appendable, t, transformer);
    }

    public static boolean equalsIgnoreCase(String equalsIgnoreCase, String other, boolean z) {
        return TextOps.equalsIgnoreCase(equalsIgnoreCase, other, z);
    }

    public static String replace$default(String replace, String oldValue, String newValue, boolean z, int i, Object obj) {
        return TextOps.replace$default(replace, oldValue, newValue, z, i, obj);
    }

    public static List split$default(CharSequence split, String[] delimiters, boolean z, int i, int i2, Object obj) {
        return TextSplitter.split$default(split, delimiters, z, i, i2, obj);
    }
}
