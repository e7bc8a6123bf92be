package app.text;

import java.io.IOException;

class AppendHelper extends AppendBase {
    public static <T> void appendElement(Appendable appendable, T t, f.j.a.a<? super T, ? extends CharSequence> transformer) throws IOException {
        f.j.b.d_2.c(appendable, "$this$appendElement");
        // A supplied transformer is used for every element, including null and CharSequence ones.
        if (transformer != null) {
            appendable.append((CharSequence) transformer.a(t));
        } else if (t != null ? t instanceof CharSequence : true) {
            appendable.append((CharSequence) t);
        } else if (t instanceof Character) {
            appendable.append(((Character) t).charValue());
        } else {
            appendable.append(String.valueOf(t));
        }
    }
}
