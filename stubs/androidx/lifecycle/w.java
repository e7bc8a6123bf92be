// Stand-in for androidx.lifecycle.ViewModel (shrunk name w): base class for view models.
package androidx.lifecycle;

public abstract class w {
    public w() {
    }
}
