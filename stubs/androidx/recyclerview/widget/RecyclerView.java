// Stand-in for androidx.recyclerview.widget.RecyclerView: a vertical list that creates and binds one row view per adapter item (no recycling or scrolling of its own).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Layout manager, animator and decorations are ignored, so rows always stack vertically
     * without dividers.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.recyclerView = null;
        }
        removeRows();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            createRows();
        }
    }

    private void onDataSetChanged() {
        if (adapter.getItemCount() != holders.size()) {
            removeRows();
            createRows();
        } else {
            bindRows();
        }
    }

    @SuppressWarnings("unchecked")
    private void createRows() {
        Adapter<ViewHolder> rowAdapter = (Adapter<ViewHolder>) adapter;
        int count = rowAdapter.getItemCount();
        // Builds and binds a row for every item at once, not only the visible ones.
        for (int position = 0; position < count; position++) {
            // View type is always 0, whereas the real list passes getItemViewType for the
            // position.
            ViewHolder holder = rowAdapter.onCreateViewHolder(this, 0);
            holders.add(holder);
            rowAdapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private void bindRows() {
        Adapter<ViewHolder> rowAdapter = (Adapter<ViewHolder>) adapter;
        for (int position = 0; position < holders.size(); position++) {
            rowAdapter.onBindViewHolder(holders.get(position), position);
        }
    }

    private void removeRows() {
        for (ViewHolder holder : holders) {
            removeView(holder.itemView);
        }
        holders.clear();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.onDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
    }
}
