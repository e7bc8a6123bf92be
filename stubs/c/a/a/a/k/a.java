// Stand-in for the chart library's colour template (shrunk name a): a fixed list of colours.
package c.a.a.a.k;

import android.graphics.Color;

public class a {

    public static final int[] a = {
            Color.rgb(46, 204, 113),
            Color.rgb(241, 196, 15),
            Color.rgb(231, 76, 60),
            Color.rgb(52, 152, 219),
            Color.rgb(155, 89, 182)
    };
}
