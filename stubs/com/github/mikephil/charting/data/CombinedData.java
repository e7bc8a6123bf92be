// Stand-in for the chart library's CombinedData: the candle data and line data drawn together.
package com.github.mikephil.charting.data;

public class CombinedData {

    private g candleData;
    private LineData lineData;

    public CombinedData() {
    }

    public void setData(g candleData) {
        this.candleData = candleData;
    }

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }

    public g getCandleData() {
        return candleData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
