/*
 * Shows a combined candle and line chart for one signal group. onCreate wires the view model's
 * LiveData before asking it to load. Raw candle entries are handed back to buildChartData, and
 * each published CandleData is combined with a line built by buildLineData from "Close". Messages
 * go to a text view. The x-axis labels are looked up by index in the view model's candle infos.
 */
package st.liveforexsignals.chart;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

import st.liveforexsignals.R;
import st.liveforexsignals.SubscriptionHelper;

/**
 * Candle chart of one signal group ("gid", "gtype") with a moving-average line of the closes.
 */
public class Combine_chart extends AppCompatActivity {
    private CombinedChart chart;
    private TextView messageText;
    private ChartViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combine_chart);
        // A missing extra falls back to 0 for both ids, and that 0 is then sent as is.
        int gid = getIntent().getIntExtra("gid", 0);
        int gtype = getIntent().getIntExtra("gtype", 0);

        chart = findViewById(R.id.chart);
        messageText = findViewById(R.id.message);
        chart.setMarker(new CandleMarkerView(this, R.layout.marker_view));

        viewModel = new ChartViewModel();
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                List<CandleInfo> infos = viewModel.getCandleInfos();
                // The axis value is truncated, so 2.7 takes the date of candle 2; indexes outside
                // the list get an empty label.
                int index = (int) value;
                return index >= 0 && index < infos.size() ? infos.get(index).getDate() : "";
            }
        });
        viewModel.getCandleData().observe(this, new Observer<List<CandleEntry>>() {
            @Override
            public void onChanged(List<CandleEntry> candles) {
                viewModel.buildChartData(candles);
            }
        });
        viewModel.getChartData().observe(this, new Observer<CandleData>() {
            @Override
            public void onChanged(CandleData candleData) {
                CombinedData data = new CombinedData();
                data.setData(candleData);
                data.setData(new LineData(viewModel.buildLineData("Close", viewModel.colorFor("Blue"), 5)));
                chart.setData(data);
            }
        });
        viewModel.getMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                messageText.setText(message);
            }
        });

        // A stored chart_url overrides the built-in one only when it is non-empty.
        String url = new SubscriptionHelper(this).getAdsPrefString("chart_url");
        if (url.isEmpty()) {
            url = getString(R.string.chart_url);
        }
        // The ids are appended as a fresh query, so gid 3 and gtype 1 give the base followed by
        // "?gid=3&gtype=1".
        viewModel.loadChart(url + "?gid=" + gid + "&gtype=" + gtype);
    }
}
