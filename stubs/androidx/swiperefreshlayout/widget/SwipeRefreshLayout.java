// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout: a layout whose child fills it and which asks its listener to refresh when pulled down.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {
    private static final float PULL_THRESHOLD_PX = 100f;

    private OnRefreshListener listener;
    private boolean tracking;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing, so no spinner shows, unlike the real layout.
     */
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = isEnabled() && !canChildScrollUp();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Refresh fires as soon as a move passes a fixed 100 px, while the real layout
                // fires on release past a distance set in dp.
                if (tracking && ev.getY() - downY > PULL_THRESHOLD_PX) {
                    tracking = false;
                    startRefresh();
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev) || tracking;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        return handled;
    }

    private void startRefresh() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private boolean canChildScrollUp() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                try {
                    return child.canScrollVertically(-1);
                } catch (RuntimeException e) {
                    // A WebView without a working provider (as on the JVM) cannot report its scroll offset.
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childRight = right - left - getPaddingRight();
        int childBottom = bottom - top - getPaddingBottom();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(), childRight, childBottom);
            }
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
