// Stand-in for the chart library's CandleData: the candle data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CandleData {

    private final List<CandleDataSet> dataSets = new ArrayList<>();

    public CandleData() {
    }

    public void addDataSet(CandleDataSet set) {
        dataSets.add(set);
    }

    public CandleDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }
}
