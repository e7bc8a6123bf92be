// Stand-in for the chart library's candle data (shrunk name g): the candle data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class g {

    private final List<h> dataSets = new ArrayList<>();

    public g() {
    }

    public void a(h set) {
        dataSets.add(set);
    }

    public h getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }
}
