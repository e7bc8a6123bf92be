/*
 * Fetches candle data as JSON on a background task and publishes it through LiveData for the chart
 * layer. loadCandles sets loading to true and runs a JsonRequestTask on the thread pool. Its
 * listener, called on the main thread, either parses the response or posts a no-data message, then
 * clears loading. parseCandles rebuilds three parallel lists indexed by candle position (date
 * labels, candle entries and close-price points) and emits the candle list. The same list
 * instances are cleared and refilled on every load, so holders of those lists see each new load's
 * contents.
 */
package st.liveforexsignals.chart;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CandleRepository {

    private MutableLiveData<List<CandleEntry>> candles;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<String> noDataMessage;
    private MutableLiveData<String> errorMessage;

    private List<CandleEntry> candleList;
    private List<CandleInfo> candleInfos;
    private List<Entry> entries;

    public CandleRepository() {

        candles = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        candleList = new ArrayList<>();
        candleInfos = new ArrayList<>();
        entries = new ArrayList<>();

        errorMessage = new MutableLiveData<>();
        noDataMessage = new MutableLiveData<>();
    }


    /**
     * Parses the server timestamp as yyyy-MM-dd HH:mm:ss and re-formats it for the period; an
     * unparseable value is logged and yields an empty label instead of failing the load.
     */
    private String formatDate(String dateTime, String period) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat dateFormat = dateFormatFor(period);

        String dateStr = "";
        try {
            Date date = simpleDateFormat.parse(dateTime);
            dateStr = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateStr;
    }


    /**
     * Picks the label pattern by period, ignoring case: minute periods show the time of day, hour
     * periods show time and day, 1d and 1w show day/month, and any other value shows month/year.
     * For 1h, a timestamp at 09:05 on the 7th becomes 9:5/07, because H and m are not zero-padded.
     */
    private SimpleDateFormat dateFormatFor(String period) {
        SimpleDateFormat dateFormat;
        period = period.toLowerCase();
        if (period.equals("5m") || period.equals("15m") || period.equals("30m")) {
            dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else if (period.equals("1h") || period.equals("2h") || period.equals("5h")) {
            dateFormat = new SimpleDateFormat("H:m/dd", Locale.getDefault());
        } else if (period.equals("1d") || period.equals("1w")) {
            dateFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("MM/yy", Locale.getDefault());
        }

        return dateFormat;
    }


    /**
     * getJSONArray, getJSONObject and getString throw JSONException when response, info.period or
     * a candle's tm is missing, and JsonRequestTask turns that into an onError call. Missing o, h,
     * l or c fields become NaN through optDouble instead.
     */
    private void parseCandles(JSONObject response) throws JSONException {
        JSONArray jsonArray = response.getJSONArray("response");
        String period = response.getJSONObject("info").getString("period");
        // Clearing all three lists first keeps their indexes aligned with the x value i given to
        // each entry.
        candleInfos.clear();
        candleList.clear();
        entries.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            double open = object.optDouble("o");
            double high = object.optDouble("h");
            double low = object.optDouble("l");
            double close = object.optDouble("c");
            String date = formatDate(object.getString("tm"), period);

            CandleInfo info = new CandleInfo();
            info.setValues(open, high, low, close, date);

            candleInfos.add(info);
            // CandleEntry takes high, low, open and close in that order, unlike the o/h/l/c order
            // read above. Using the array index as x spaces the candles evenly whatever their
            // timestamps.
            candleList.add(new CandleEntry(i, (float) high, (float) low, (float) open, (float) close));
            entries.add(new Entry(i, (float) close));
        }

        // Emits the reused list instance; setValue needs the main thread, which holds because this
        // runs from onPostExecute.
        candles.setValue(candleList);


    }

    public LiveData<List<CandleEntry>> getCandles() {
        return candles;
    }

    public List<CandleInfo> getCandleInfos() {
        return candleInfos;
    }

    public void loadCandles(String path) {

        AsyncTask<String, Void, JSONObject> asyncTask = new JsonRequestTask(new JsonRequestTask.ResponseListener() {
            @Override
            public void onResult(JSONObject response) throws JSONException {
                // Only a response whose status is true is parsed. JsonRequestTask's error objects
                // carry the string false, so network failures land here as no data, not as errors.
                if (response != null && response.has("status") && response.getBoolean("status"))
                    parseCandles(response);
                else
                    noDataMessage.setValue("No Chart Data Found..");

                loading.setValue(false);

            }

            @Override
            public void onError(String response) {
                // Reached when the task returns null or onResult throws a JSONException.
                errorMessage.setValue(response);
            }
        });

        // Set before the task starts, so observers see loading before any result can arrive.
        loading.setValue(true);
        // THREAD_POOL_EXECUTOR lets several loads run in parallel instead of queuing on the
        // default serial executor. Results then arrive in completion order, and each one
        // overwrites the shared lists.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }

    public MutableLiveData<String> getNoDataMessage() {
        return noDataMessage;
    }


}
