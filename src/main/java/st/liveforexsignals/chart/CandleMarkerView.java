package st.liveforexsignals.chart;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import c.a.a.a.c.h;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import st.liveforexsignals.R;

public class CandleMarkerView extends h {
    private TextView openText;
    private TextView highText;
    private TextView lowText;
    private TextView closeText;

    public CandleMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        openText = findViewById(R.id.open);
        highText = findViewById(R.id.high);
        lowText = findViewById(R.id.low);
        closeText = findViewById(R.id.close);
    }

    /**
     * The entry is cast to CandleEntry, so this marker only works with candle data; any other
     * entry type throws ClassCastException. The texts are set before super is called.
     */
    @Override
    public void a(Entry e, c.a.a.a.e.d_2 highlight) {
        CandleEntry candleEntry = (CandleEntry) e;
        String open = "<b>O</b>: " + candleEntry.j();
        String high = "<b>H</b>: " + candleEntry.h();
        String low = "<b>L</b>: " + candleEntry.i();
        String close = "<b>C</b>: " + candleEntry.g();

        openText.setText(Html.fromHtml(open));
        highText.setText(Html.fromHtml(high));
        lowText.setText(Html.fromHtml(low));
        closeText.setText(Html.fromHtml(close));
        super.a(e, highlight);
    }

    /**
     * Returns minus half the width and minus the full height. A 121×60 view gives (-60, -60),
     * since integer division drops the odd pixel.
     */
    @Override
    public c.a.a.a.k.e_2 getOffset() {

        return new c.a.a.a.k.e_2(-(getWidth() / 2), -getHeight());
    }
}
