// Stand-in for the chart library's candle data set (shrunk name h): the candles with a label,
// plus the style setters the app calls, which only keep their values.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import c.a.a.a.c.j;

import java.util.ArrayList;
import java.util.List;

public class h {

    private final List<CandleEntry> values;
    private final String label;

    private int[] colorsD0;
    private int colorC0;
    private float valueU0;
    private int colorT0;
    private int colorS0;
    private int colorF0;
    private int colorQ0;
    private Paint.Style styleR0;
    private int colorO0;
    private Paint.Style styleP0;
    private boolean flagSmallN0;
    private j.a axisDependency;

    /**
     * The list is kept, not copied. A null list counts as empty.
     */
    public h(List<CandleEntry> values, String label) {
        this.values = values != null ? values : new ArrayList<CandleEntry>();
        this.label = label;
    }

    public void D0(int[] colors) {
        colorsD0 = colors;
    }

    public void C0(int color) {
        colorC0 = color;
    }

    public void U0(float value) {
        valueU0 = value;
    }

    public void T0(int color) {
        colorT0 = color;
    }

    public void S0(int color) {
        colorS0 = color;
    }

    public void F0(int color) {
        colorF0 = color;
    }

    public void Q0(int color) {
        colorQ0 = color;
    }

    public void R0(Paint.Style style) {
        styleR0 = style;
    }

    public void O0(int color) {
        colorO0 = color;
    }

    public void P0(Paint.Style style) {
        styleP0 = style;
    }

    public void n0(boolean enabled) {
        flagSmallN0 = enabled;
    }

    public void B0(j.a dependency) {
        axisDependency = dependency;
    }

    public int getEntryCount() {
        return values.size();
    }

    public CandleEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }
}
