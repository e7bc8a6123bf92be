// Stand-in for the chart library's highlight (shrunk name d_2): the highlighted value's position
// and the index of its data set.
package c.a.a.a.e;

public class d_2 {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public d_2(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
