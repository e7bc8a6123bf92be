/*
 * Shows a chart marker popup listing the open, high, low and close prices of the highlighted
 * candle. The constructor inflates the given layout through MarkerView and looks up four text
 * views by id. The chart calls refreshContent with the touched entry before drawing, and getOffset
 * places the popup relative to that point.
 */
package st.liveforexsignals.chart;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import st.liveforexsignals.R;

public class CandleMarkerView extends MarkerView {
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

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast assumes the marker belongs to a candle chart; any other Entry type throws
        // ClassCastException.
        CandleEntry candleEntry = (CandleEntry) e;
        String open = "<b>O</b>: " + candleEntry.getOpen();
        String high = "<b>H</b>: " + candleEntry.getHigh();
        String low = "<b>L</b>: " + candleEntry.getLow();
        String close = "<b>C</b>: " + candleEntry.getClose();

        openText.setText(Html.fromHtml(open));
        highText.setText(Html.fromHtml(high));
        lowText.setText(Html.fromHtml(low));
        closeText.setText(Html.fromHtml(close));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // Shifts the popup left by half its width and up by its full height, so it sits centred
        // above the touched point; a 100x40 view gets the offset (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
