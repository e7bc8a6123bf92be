// Stand-in for the Kotlin runtime's Intrinsics (shrunk names): the non-null parameter check.
package f.j.b;

public final class d_2 {
    private d_2() {
    }

    // Throws when a non-null parameter is null (checkParameterIsNotNull).
    public static void c(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}
