// Stand-in for androidx.lifecycle.LifecycleOwner: marks something that LiveData observers can be tied to.
package androidx.lifecycle;

public interface LifecycleOwner {
}
