// Stand-in for the chart library's YAxis: only its side enum is used.
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
