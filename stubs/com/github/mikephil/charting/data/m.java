// Stand-in for the chart library's line data set (shrunk name m): the points, plus the style setters the app calls, which change nothing as nothing is drawn.
package com.github.mikephil.charting.data;

import c.a.a.a.c.j;

import java.util.ArrayList;
import java.util.List;

public class m {

    public enum a {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private final List<Entry> values;

    /**
     * The list is kept, not copied. A null list counts as empty.
     */
    public m(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<Entry>();
    }

    public void C0(int color) {
    }

    public void M0(float value) {
    }

    public void N0(boolean enabled) {
    }

    public void O0(a mode) {
    }

    public void n0(boolean enabled) {
    }

    public void E0(boolean enabled) {
    }

    public void B0(j.a dependency) {
    }

    public int getEntryCount() {
        return values.size();
    }

    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }
}
