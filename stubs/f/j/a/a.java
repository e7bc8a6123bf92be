// Stand-in for the Kotlin runtime's Function1 (shrunk names): a one-argument function.
package f.j.a;

public interface a<P, R> {
    // Applies the function (invoke).
    R a(P p);
}
