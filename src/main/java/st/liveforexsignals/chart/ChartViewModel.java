/*
 * Turns repository candles into MPAndroidChart data sets: a styled candle set published through
 * chartData, and moving-average line sets returned directly. The view model owns one
 * CandleRepository and passes its candle LiveData and no-data LiveData through unchanged.
 * loadChart starts a fetch; the UI then calls buildChartData and buildLineData with the loaded
 * candles. buildLineData reads the latest candle list from that LiveData, so a load must have
 * completed first. While averaging, movingAverage also records in decimalPlaces how many decimal
 * places the open prices show.
 */
package st.liveforexsignals.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class ChartViewModel extends ViewModel {

    private MutableLiveData<CandleData> chartData;
    private LiveData<List<CandleEntry>> candleData;
    private LiveData<String> message;
    /**
     * Count of fractional digits in recent open prices, updated as a side effect of movingAverage.
     */
    public int decimalPlaces;
    /**
     * The first six movingAverage calls always re-measure decimalPlaces; after that only a longer
     * fraction triggers it, and the counter keeps dropping below zero each time.
     */
    int precisionCountdown = 6;

    /**
     * Snapshot set by buildEntries and read by movingAverage, so movingAverage needs buildEntries
     * to have run first.
     */
    List<CandleEntry> candles;

    private CandleRepository repository;

    public ChartViewModel() {
        chartData = new MutableLiveData<>();

        if (repository == null)
            repository = new CandleRepository();

        candleData = repository.getCandles();
        message = repository.getNoDataMessage();


    }

    /**
     * Counts the characters after the first dot, so "1.2345" gives 4. A string with no dot gives
     * 1, not 0.
     */
    private int countDecimals(String val) {

        if (val.contains(".")) {
            int i = val.indexOf(".");
            Log.e("Digit", "String " + val + " index " + i);
            String str = val.substring(i);
            int digit = str.length() - 1;
            Log.e("Digit", "Sub String " + str + " Length " + digit);


            return digit;
        }

        return 1;
    }

    /**
     * With ma_length 3 and 10 candles, points are made at x = 2..9, and the first one averages
     * candles 0 to 2. If ma_length is more than the candle count, the list is empty.
     */
    private List<Entry> buildEntries(final String line_type, String color, int ma_length) {
        List<Entry> entries = new ArrayList<>();
        // Requires a finished load, since candleData holds no list before one.
        candles = candleData.getValue();
        int start = ma_length - 1;
        for (int i = start; i < candles.size(); i++)
            entries.add(new Entry(i, movingAverage(i, ma_length, line_type)));
        return entries;
    }

    public float movingAverage(int index, int length, String price_type) {

        float result = 0f;

        // Float.toString of the open price, so the count follows the float's shortest form: 1.1
        // gives "1.1" and 1 place, and a whole value gives "X.0", also 1.
        String s = String.valueOf(candles.get(index).getOpen());
        int dot_index = s.indexOf(".");
        // Re-measure the decimal places for the first few values or when a longer fraction shows up
        if (precisionCountdown > 0 || decimalPlaces < (s.length() - dot_index - 1)) {
            decimalPlaces = countDecimals(s);
            precisionCountdown--;
        }
        // Sums the window of length candles ending at index, walking back. For length 3 at index 5
        // it adds candles 5, 4 and 3. index must be at least length - 1, which buildEntries
        // ensures by starting there.
        for (int j = index; j > index - length; j--) {

            // An unrecognised price_type adds nothing, so the average comes out as 0.
            switch (price_type) {
                case "Open":
                    result += candles.get(j).getOpen();
                    break;
                case "Close":
                    result += candles.get(j).getClose();
                    break;
                case "High":
                    result += candles.get(j).getHigh();
                    break;
                case "Low":
                    result += candles.get(j).getLow();
                    break;
            }

            Log.e("asad", "i = " + index + " j=" + j + " ma_length=" + length + " MM " + result);
        }
        // With length 0 the loop never runs and 0f / 0 gives NaN.
        result /= length;

        return result;
    }


    /**
     * Wraps the entries in one candle set on the right axis and publishes it through chartData.
     * Rising, falling and unchanged candles each get their own colour, and rising and falling
     * bodies are filled.
     */
    public void buildChartData(List<CandleEntry> candleEntries) {

        CandleDataSet dataSet = new CandleDataSet(candleEntries, "Date");
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        dataSet.setColor(Color.parseColor("#E74C3C"));
        dataSet.setShadowWidth(0.8f);
        dataSet.setShadowColor(Color.parseColor("#E69E39"));
        dataSet.setNeutralColor(Color.parseColor("#3498DB"));
        dataSet.setHighLightColor(Color.WHITE);
        dataSet.setIncreasingColor(Color.parseColor("#28B463"));
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setDecreasingColor(Color.parseColor("#E74C3C"));
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

        CandleData data = new CandleData();
        data.addDataSet(dataSet);
        chartData.setValue(data);

    }


    /**
     * color must be a hex string that Color.parseColor accepts, such as one from colorFor; any
     * other string throws IllegalArgumentException. The line sits on the left axis while candles
     * use the right, so each axis scales separately.
     */
    public LineDataSet buildLineData(String price_type, String color, int candle_length) {
        List<Entry> line_entries = buildEntries(price_type, color, candle_length);
        LineDataSet dataSet = new LineDataSet(line_entries, "Line");
        dataSet.setColor(Color.parseColor(color));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        return dataSet;
    }


    public MutableLiveData<CandleData> getChartData() {
        return chartData;
    }

    public LiveData<List<CandleEntry>> getCandleData() {
        return candleData;
    }

    public void loadChart(String path) {

        repository.loadCandles(path);
    }

    public String colorFor(String type) {
        // Matching is case-sensitive; unknown names fall back to the last value, and a null type
        // throws NullPointerException.
        if (type.equals("Red")) return "#f44245";
        else if (type.equals("Blue")) return "#1167d8";
        else if (type.equals("Yellow")) return "#F39C12";
        else if (type.equals("Green")) return "#00cc00";
        else if (type.equals("Pink")) return "#FF1493";
        return "#21a537";

    }


    /**
     * Returns the repository's live list, which the next load clears and refills.
     */
    public List<CandleInfo> getCandleInfos() {
        return repository.getCandleInfos();
    }

    public LiveData<String> getMessage() {
        return message;
    }


}
