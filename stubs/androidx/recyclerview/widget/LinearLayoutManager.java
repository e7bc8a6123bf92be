// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: marks a RecyclerView as a vertical list (the stand-in RecyclerView always is one).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
