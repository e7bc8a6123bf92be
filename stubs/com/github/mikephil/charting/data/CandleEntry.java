// Stand-in for the chart library's CandleEntry: one candle's prices, read by the shrunk names
// j() open, h() high, i() low and g() close.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;
    private final float low;
    private final float open;
    private final float close;

    /**
     * The y value is the middle of the candle, (high + low) / 2.
     */
    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float j() {
        return open;
    }

    public float h() {
        return high;
    }

    public float i() {
        return low;
    }

    public float g() {
        return close;
    }
}
