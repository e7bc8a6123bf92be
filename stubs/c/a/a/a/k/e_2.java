// Stand-in for the chart library's point (shrunk name e_2): an x and a y.
package c.a.a.a.k;

public class e_2 {

    public float x;
    public float y;

    public e_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
