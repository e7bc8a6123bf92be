/*
 * Holds one candle's formatted date label, written by setValues and read by getDate.
 */
package st.liveforexsignals.chart;

public class CandleInfo {

    private String date;

    public String getDate() {
        return date;
    }

    public void setValues(double openPrice, double highPrice, double lowPrice, double closePrice, String date) {
        this.date = date;
    }
}
