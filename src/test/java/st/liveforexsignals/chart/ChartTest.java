/*
 * Serves canned candle JSON from a local HTTP server and checks how the chart activity and
 * ChartViewModel turn it into candles, a moving-average line, date labels and a touch marker, and
 * how they report failed answers. Each test sets body, and optionally code, through answer before
 * opening the chart. The handler reads them when a request arrives and records the method and
 * query in request. Expected values are computed from the same CANDLES table the server sends.
 */
package st.liveforexsignals.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import st.liveforexsignals.AppTestSupport;
import st.liveforexsignals.R;

public class ChartTest extends AppTestSupport {
    /**
     * Opening prices and the derived offsets are all multiples of 1/32, so every value is exact in
     * float and survives string formatting and parsing unchanged. The zero-tolerance assertions
     * rely on this.
     */
    private static final float[] OPEN = {1.5f, 1.03125f, 1.5f, 1.5f, 1.5f, 1.125f, 1.5f, 1.25f, 1.5f};
    private static final float[][] CANDLES = new float[OPEN.length][];
    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread, hence volatile.
     */
    private volatile String request;
    private String body;
    private int code = 200;

    static {
        // Each row is open, high, low and close. For i = 1: open is 1.03125, high is 1.03125 +
        // 0.25 * 2 = 1.53125, low is 1.03125 - 0.125 * 2 = 0.78125, and close is 1.03125 + 0.0625
        // * 1 = 1.09375.
        for (int i = 0; i < OPEN.length; i++)
            CANDLES[i] = new float[] {OPEN[i], OPEN[i] + 0.25f * (i % 3 + 1), OPEN[i] - 0.125f * (i % 2 + 1),
                    OPEN[i] + 0.0625f * (i % 4)};
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back after binding.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/chart", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Keeps only the method and the query string, so the POST parameters are expected
                // in the URL query, as in "POST gid=7&gtype=3".
                request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery();
                // body must already be set by answer when a request arrives.
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(code, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/chart";
    }

    /**
     * Timestamps fall on day 7 + i at 09:05, except candle 1, whose "bad" timestamp should give an
     * empty label. status is inserted unquoted, so "true" and "false" become JSON booleans.
     */
    private void answer(String status, String period) {
        StringBuilder s = new StringBuilder("{\"status\": " + status + ", \"info\": {\"period\": \"" + period
                + "\"}, \"response\": [");
        for (int i = 0; i < CANDLES.length; i++) {
            float[] c = CANDLES[i];
            s.append(i == 0 ? "" : ",").append("{\"o\": " + c[0] + ", \"h\": " + c[1] + ", \"l\": " + c[2]
                    + ", \"c\": " + c[3] + ", \"tm\": \""
                    + (i == 1 ? "bad" : String.format("2024-03-%02d 09:05:00", 7 + i)) + "\"}");
        }
        body = s.append("]}").toString();
    }

    /**
     * The server URL goes into the chart_url preference before the activity is built. Polling runs
     * up to 250 rounds of 10 ms and stops once chart data or a message appears.
     */
    private Combine_chart openChart(Intent intent) throws InterruptedException {
        prefs().putAdsPrefString("chart_url", url());
        Combine_chart activity = Robolectric.buildActivity(Combine_chart.class, intent).setup().get();
        for (int i = 0; i < 250 && chart(activity).getData() == null && message(activity).length() == 0; i++) {
            Thread.sleep(10);
            idle(10);
        }
        return activity;
    }

    /**
     * Uses the same polling as openChart, but on a bare view model, waiting for candle data or a
     * message.
     */
    private ChartViewModel load(String period, String url) throws InterruptedException {
        answer("true", period);
        ChartViewModel viewModel = new ChartViewModel();
        viewModel.loadChart(url);
        for (int i = 0; i < 250 && viewModel.getCandleData().getValue() == null && viewModel.getMessage().getValue() == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        return viewModel;
    }

    private static CombinedChart chart(Combine_chart activity) {
        return activity.findViewById(R.id.chart);
    }

    private static TextView message(Combine_chart activity) {
        return activity.findViewById(R.id.message);
    }

    /**
     * Averages one price column (0 open, 1 high, 2 low, 3 close) over the length candles ending at
     * index; for index 6 and length 4 it averages candles 3 to 6. Callers keep index - length + 1
     * at zero or above.
     */
    private static float average(int index, int length, int price) {
        float sum = 0;
        for (int j = index; j > index - length; j--)
            sum += CANDLES[j][price];
        return sum / length;
    }

    /**
     * A window of length puts its first point at x = length - 1. With 9 candles and length 5, that
     * gives 5 points at x 4 to 8, each the mean of the closes ending there.
     */
    private static void assertLine(LineDataSet line, int length) {
        assertEquals(CANDLES.length - length + 1, line.getEntryCount());
        for (int k = 0; k < line.getEntryCount(); k++) {
            assertEquals(k + length - 1, line.getEntryForIndex(k).getX(), 0f);
            assertEquals(average(k + length - 1, length, 3), line.getEntryForIndex(k).getY(), 1e-6f);
        }
    }

    @Test
    public void openChartShowsCandlesAverageAndMarker() throws Exception {
        startApp();
        // Chart id 7 and type 3 are expected to reach the server as the gid and gtype query
        // parameters.
        bridge().open_chart(7, 3, "EURUSD");
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(Combine_chart.class.getName(), intent.getComponent().getClassName());
        answer("true", "1d");
        Combine_chart activity = openChart(intent);
        assertEquals("POST gid=7&gtype=3", request);

        CombinedData data = chart(activity).getData();
        CandleDataSet candles = data.getCandleData().getDataSetByIndex(0);
        assertEquals(CANDLES.length, candles.getEntryCount());
        for (int i = 0; i < CANDLES.length; i++) {
            CandleEntry e = candles.getEntryForIndex(i);
            assertArrayEquals(CANDLES[i], new float[] {e.getOpen(), e.getHigh(), e.getLow(), e.getClose()}, 0f);
        }
        // The activity is expected to draw a 5-candle average of the closes.
        assertLine(data.getLineData().getDataSetByIndex(0), 5);

        CombinedChart chart = chart(activity);
        ValueFormatter labels = chart.getXAxis().getValueFormatter();
        for (int i = 0; i < CANDLES.length; i++)
            assertEquals(i == 1 ? "" : String.format("%02d/03", 7 + i), labels.getFormattedValue(i));
        assertEquals("", labels.getFormattedValue(CANDLES.length));
        // A tap at the right edge selects the last candle, and the marker lists its four prices.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth(), 1, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, chart.getWidth(), 1, 0));
        View marker = chart.getMarker();
        String shown = "";
        for (int id : new int[] {R.id.open, R.id.high, R.id.low, R.id.close})
            shown += ((TextView) marker.findViewById(id)).getText() + " ";
        float[] c = CANDLES[CANDLES.length - 1];
        assertEquals("O: " + c[0] + " H: " + c[1] + " L: " + c[2] + " C: " + c[3] + " ", shown);
    }

    @Test
    public void failedAnswersShowNoChartData() throws Exception {
        // A false status, and then an HTTP 500 with a valid body, each leave the chart empty and
        // show the not-found message. A URL missing the colon after https is expected to fail the
        // same way in the view model.
        answer("false", "1h");
        assertNoData();
        code = 500;
        answer("true", "1h");
        assertNoData();
        assertEquals("No Chart Data Found..", load("1h", "https//127.0.0.1/chart").getMessage().getValue());
    }

    private void assertNoData() throws InterruptedException {
        Combine_chart activity = openChart(null);
        assertEquals("No Chart Data Found..", message(activity).getText().toString());
        assertNull(chart(activity).getData());
    }

    @Test
    public void datesDecimalsAndMovingAverageWindow() throws Exception {
        ChartViewModel viewModel = null;
        // Each pair is a period and the label expected for candle 0, dated day 7 at 09:05; candle
        // 1 always gives "".
        for (String[] d : new String[][] {{"5m", "09:05"}, {"2H", "9:5/07"}, {"1d", "07/03"}, {"4h", "03/24"}}) {
            viewModel = load(d[0], url() + "?feed=https");
            assertEquals(d[1], viewModel.getCandleInfos().get(0).getDate());
            assertEquals("", viewModel.getCandleInfos().get(1).getDate());
        }
        // After the last load, a window of 1 reproduces the closes, and decimalPlaces is expected
        // to be 3.
        assertLine(viewModel.buildLineData("Close", viewModel.colorFor("Blue"), 1), 1);
        assertEquals(3, viewModel.decimalPlaces);

        assertLine(viewModel.buildLineData("Close", viewModel.colorFor("Blue"), 3), 3);
        // movingAverage at index 6 over 4 candles matches the same mean for each named price,
        // while an unknown name such as Mid gives 0.
        assertEquals(average(6, 4, 0), viewModel.movingAverage(6, 4, "Open"), 1e-6f);
        assertEquals(average(6, 4, 1), viewModel.movingAverage(6, 4, "High"), 1e-6f);
        assertEquals(average(6, 4, 2), viewModel.movingAverage(6, 4, "Low"), 1e-6f);
        assertEquals(0f, viewModel.movingAverage(6, 4, "Mid"), 0f);
    }
}
