// Stand-in for androidx.lifecycle.ViewModel: base class for view models.
package androidx.lifecycle;

public abstract class ViewModel {
    public ViewModel() {
    }
}
