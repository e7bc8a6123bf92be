// Stand-in for the chart library's marker view (shrunk name h): a layout inflated from a
// resource, refreshed with the chosen entry.
package c.a.a.a.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import c.a.a.a.e.d_2;
import c.a.a.a.k.e_2;

import com.github.mikephil.charting.data.Entry;

public class h extends RelativeLayout {

    public h(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * Measures the marker at its content size and lays it out at the origin.
     */
    public void a(Entry e, d_2 highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public e_2 getOffset() {
        return new e_2(0, 0);
    }
}
