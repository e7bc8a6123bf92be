/*
 * Sends one HTTP or HTTPS POST on a background thread and hands the parsed JSON body to a listener
 * on the main thread. doInBackground picks the connection type by URL prefix, opens and configures
 * a connection, checks for status 200 and reads the whole body into a JSONObject. Network, status
 * and parse failures become an object built by errorJson instead of an exception, so onPostExecute
 * usually calls onResult. onError is reached only when the result is null or the listener itself
 * throws JSONException.
 */
package st.liveforexsignals.chart;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestTask extends AsyncTask<String, Void, JSONObject> {
    private JsonRequestTask.ResponseListener listener;

    public JsonRequestTask(JsonRequestTask.ResponseListener listener) {
        this.listener = listener;
    }


    /**
     * Sets up a POST with a 15-second connect timeout and redirect following. Any failure is
     * logged and null is returned, which the caller's NullPointerException catch turns into an
     * error object. Opening does not contact the server; the request goes out on the first
     * getResponseCode call.
     */
    private HttpURLConnection openConnection(String url) {
        HttpURLConnection connection = null;
        try {

            URL url2 = new URL(url);
            connection = (HttpURLConnection) url2.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(15000);
            connection.setRequestProperty("charset", "utf-8");
            connection.setRequestProperty("Content-Type", "application/json");

        } catch (MalformedURLException | ProtocolException ex) {
            Log.e("Http", "MalformedURLException " + ex.getMessage());
            return null;
        } catch (IOException ex) {
            Log.e("Http", "IOException " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
        return connection;
    }

    /**
     * Same setup as openConnection but with no connect timeout or redirect setting, so platform
     * defaults apply. The cast needs an https URL, which only URLs starting with https supply.
     */
    private HttpsURLConnection openSecureConnection(String url) {

        HttpsURLConnection connection = null;
        try {
            URL url2 = new URL(url);
            connection = (HttpsURLConnection) url2.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("charset", "utf-8");
            connection.setRequestProperty("Content-Type", "application/json");
        } catch (MalformedURLException | ProtocolException ex) {
            Log.e("Https", "MalformedURLException " + ex.getMessage());
            return null;
        } catch (IOException ex) {
            Log.e("Https", "IOException " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
        return connection;
    }

    /**
     * Joins the body lines with no separators, then parses the result as one object. A body that
     * is not a JSON object, such as an array or an HTML page, becomes an errorJson result instead
     * of an exception. The stream is closed in finally on every path.
     */
    private JSONObject readJson(InputStream inputStream) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                result.append(line);
                Log.e("API", line);
            }

            String jsonResponse = result.toString();
            return new JSONObject(jsonResponse);

        } catch (JSONException e) {
            Log.e("AQ", "JSONException Error log Error " + e.getMessage());
            e.printStackTrace();
            return errorJson("Some thing went to wrong " + e.getMessage());
        } finally {
            inputStream.close();

        }

    }


    private JSONObject fetchOverHttps(String urlStr) {
        JSONObject jsonObject = null;

        HttpsURLConnection connection = openSecureConnection(urlStr);
        try {
            // If openSecureConnection returned null, this throws NullPointerException, which is
            // caught below so the caller still gets an error object.
            int responseCode = connection.getResponseCode();


            // Only exactly 200 is read; any other code, including other 2xx codes, becomes an
            // error object.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                jsonObject = readJson(inputStream);
                inputStream.close();

            } else {
                Log.e("AQ", "Connection Failed.!" + " Error Code = " + responseCode + " Massage = " + connection.getResponseMessage());
                return errorJson("Connection Failed Check your url or internet connection and try again ");
            }

        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
            Log.e("AQ", "IOException https Error log   " + e.getMessage());
            return errorJson("Some thing went to wrong " + e.getMessage());
        } finally {
            Log.e("AQ", "Connection Close");
            if (connection != null) {
                connection.disconnect();
            }

        }

        return jsonObject;
    }


    /**
     * Mirrors fetchOverHttps for connections made by openConnection.
     */
    private JSONObject fetchOverHttp(String urlStr) {
        JSONObject jsonObject = null;

        HttpURLConnection connection = openConnection(urlStr);
        try {

            int responseCode = connection.getResponseCode();

            // HTTP_OK is the constant 200 inherited from HttpURLConnection, so it applies to plain
            // HTTP too.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                jsonObject = readJson(inputStream);
                inputStream.close();

            } else {
                Log.e("AQ", "Connection Failed.!" + " Error Code = " + responseCode + " Massage = " + connection.getResponseMessage());
                return errorJson("Connection Failed Check your url or internet connection and try again ");
            }


        }  catch (NullPointerException| IOException e) {
            Log.e("AQ", "IOException http Error log  " + e.getMessage());
            e.printStackTrace();
            return errorJson("Some thing went to wrong " + e.getMessage());
        } finally {
            Log.e("AQ", "Connection Close");
            if (connection != null) {
                connection.disconnect();

            }

        }

        return jsonObject;
    }


    @Override
    protected JSONObject doInBackground(String... strings) {
        // Only the first argument is used, and a call with none throws
        // ArrayIndexOutOfBoundsException. The prefix check is case-sensitive, so an uppercase
        // HTTPS URL takes the plain path. That still works because HttpsURLConnection extends
        // HttpURLConnection, and the 15-second timeout then applies.
        String str = strings[0];

        // The choice rests on the scheme alone.
        if (str.startsWith("https")) {
            Log.e("Request", "Https " + str);
            return fetchOverHttps(str);
        } else {
            Log.e("Request", "Http " + str);
            return fetchOverHttp(str);
        }
    }

    /**
     * The message is quoted as a JSON string. "status" is the string "false", which getBoolean
     * reads as false.
     */
    public JSONObject errorJson(String message) {
        JSONObject jsonObject = null;
        try {
            // Keys are status, massage and an empty body object, and callers must read these exact
            // names.
            String s = "{" +
                    "    \"status\": \"false\"," +
                    "    \"massage\": " + JSONObject.quote(message) + "," +
                    "    \"body\": {}" +
                    "}";

            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.getStackTrace();
            Log.e("AQ", " JSONException Error log get Massage  " + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Runs on the main thread after doInBackground, so listeners may update LiveData with
     * setValue. A JSONException thrown by onResult is logged and then passed to onError with its
     * message, so a failing onResult is followed by onError.
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result == null) {
            listener.onError("Not Internet Connection..");
        } else {
            Log.e("QA", "Result = " + result.toString());
            try {
                listener.onResult(result);

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("AQ", "JSONException Error log Return Request Response " + e.getMessage());
                Log.e("AQ", "JSONException Error log Error " + e.getCause());
                Log.e("AQ", "JSONException Error log Error " + e.getLocalizedMessage());
                Log.e("AQ", "JSONException Error log Error " + e.getStackTrace());
                listener.onError(e.getMessage());
            }
        }

    }


    /**
     * Both callbacks arrive on the main thread; onResult may throw JSONException, which the task
     * reports through onError.
     */
    public interface ResponseListener {
        void onResult(JSONObject response) throws JSONException;

        void onError(String response);


    }
}
