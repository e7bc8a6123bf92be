// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator: the default row animator; the stand-in RecyclerView does not animate.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public DefaultItemAnimator() {
    }
}
