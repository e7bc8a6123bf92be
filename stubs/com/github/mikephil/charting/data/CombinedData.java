// Stand-in for the chart library's CombinedData: the candle data and line data drawn together.
package com.github.mikephil.charting.data;

public class CombinedData {

    private CandleData candleData;
    private LineData lineData;

    public CombinedData() {
    }

    public void setData(CandleData candleData) {
        this.candleData = candleData;
    }

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }

    public CandleData getCandleData() {
        return candleData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
