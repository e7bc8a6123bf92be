// Stand-in for the chart library's line data set (shrunk name m): the points with a label and
// colour, plus the style setters the app calls, which only keep their values.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import c.a.a.a.c.j;

import java.util.ArrayList;
import java.util.List;

public class m {

    public enum a {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private final List<Entry> values;
    private final String label;

    private int color = Color.BLACK;
    private float valueM0;
    private boolean flagCapitalN0;
    private a mode = a.LINEAR;
    private boolean flagSmallN0;
    private boolean flagE0;
    private j.a axisDependency;

    /**
     * The list is kept, not copied. A null list counts as empty.
     */
    public m(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<Entry>();
        this.label = label;
    }

    public void C0(int color) {
        this.color = color;
    }

    public void M0(float value) {
        valueM0 = value;
    }

    public void N0(boolean enabled) {
        flagCapitalN0 = enabled;
    }

    public void O0(a mode) {
        this.mode = mode;
    }

    public void n0(boolean enabled) {
        flagSmallN0 = enabled;
    }

    public void E0(boolean enabled) {
        flagE0 = enabled;
    }

    public void B0(j.a dependency) {
        axisDependency = dependency;
    }

    public int getEntryCount() {
        return values.size();
    }

    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }
}
