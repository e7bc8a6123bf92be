// Stand-in for the chart library's CandleDataSet: the candles, plus the style setters the app calls, which change nothing as nothing is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class CandleDataSet {

    private final List<CandleEntry> values;

    /**
     * The list is kept, not copied. A null list counts as empty.
     */
    public CandleDataSet(List<CandleEntry> values, String label) {
        this.values = values != null ? values : new ArrayList<CandleEntry>();
    }

    public void setColors(int[] colors) {
    }

    public void setColor(int color) {
    }

    public void setShadowWidth(float value) {
    }

    public void setShadowColor(int color) {
    }

    public void setNeutralColor(int color) {
    }

    public void setHighLightColor(int color) {
    }

    public void setIncreasingColor(int color) {
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
    }

    public void setDecreasingColor(int color) {
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public int getEntryCount() {
        return values.size();
    }

    public CandleEntry getEntryForIndex(int index) {
        return values.get(index);
    }
}
