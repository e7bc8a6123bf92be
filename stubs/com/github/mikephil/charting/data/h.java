// Stand-in for the chart library's candle data set (shrunk name h): the candles, plus the style setters the app calls, which change nothing as nothing is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import c.a.a.a.c.j;

import java.util.ArrayList;
import java.util.List;

public class h {

    private final List<CandleEntry> values;

    /**
     * The list is kept, not copied. A null list counts as empty.
     */
    public h(List<CandleEntry> values, String label) {
        this.values = values != null ? values : new ArrayList<CandleEntry>();
    }

    public void D0(int[] colors) {
    }

    public void C0(int color) {
    }

    public void U0(float value) {
    }

    public void T0(int color) {
    }

    public void S0(int color) {
    }

    public void F0(int color) {
    }

    public void Q0(int color) {
    }

    public void R0(Paint.Style style) {
    }

    public void O0(int color) {
    }

    public void P0(Paint.Style style) {
    }

    public void n0(boolean enabled) {
    }

    public void B0(j.a dependency) {
    }

    public int getEntryCount() {
        return values.size();
    }

    public CandleEntry getEntryForIndex(int index) {
        return values.get(index);
    }
}
