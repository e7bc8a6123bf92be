// Stand-in for the chart library's CombinedChart: a view that holds candle and line data and a
// marker. It draws nothing; a tap refreshes the marker with the candle nearest the tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;

public class CombinedChart extends View {

    private CombinedData data;
    private MarkerView marker;
    private final XAxis xAxis = new XAxis();

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                showMarkerAt(event.getX());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The tap's x over the view width picks an index into the first candle data set, rounded and
     * clamped to its entries. Does nothing without a marker or candles. A view of zero width
     * picks the first candle.
     */
    private void showMarkerAt(float x) {
        if (marker == null || data == null)
            return;
        CandleData candleData = data.getCandleData();
        if (candleData == null || candleData.getDataSetCount() == 0)
            return;
        CandleDataSet set = candleData.getDataSetByIndex(0);
        int count = set.getEntryCount();
        if (count == 0)
            return;

        int width = getWidth();
        float fraction = width > 0 ? x / width : 0f;
        int index = Math.round(fraction * (count - 1));
        index = Math.max(0, Math.min(count - 1, index));

        CandleEntry entry = set.getEntryForIndex(index);
        marker.refreshContent(entry, new Highlight(entry.getX(), entry.getY(), 0));
    }
}
