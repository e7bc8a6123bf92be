/*
 * Groups app helpers around three shared-preference files. "my_lib" holds ad counters, the
 * messaging token and account strings. The file named by prefsName holds boolean flags such as
 * N_<id> and hide. "list_save" holds list_<id> entries. The ids behind the list_ keys drive
 * Firebase topic work: buildTopicString turns them into a comma-separated list, and the subscribe,
 * status and item methods walk that list, using each N_<id> flag to pick active topics.
 * shouldShowAds combines referral, paid-user and daily click-limit checks, and recordAdClick feeds
 * the counts it reads.
 */
package st.liveforexsignals;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import st.liveforexsignals.notification.NotificationItem;

public class SubscriptionHelper {
    private Context context;
    private String prefsName = "cross";
    /**
     * Log output is dropped unless a caller sets this to true.
     */
    public boolean debugLogging = false;

    public SubscriptionHelper(Context con) {
        this.context = con;
    }

    /**
     * Keeps a per-day click counter. When the stored date differs from today, the counter is reset
     * to 0 and today is stored. apply updates in-memory values at once, so the read below already
     * sees the reset. The limit is ads_limit, or 4 when that is unset or not positive. Example:
     * ads_limit 0 and 4 clicks today give a limit of 4, and 4 >= 4 means the limit is reached. On
     * the next day the reset gives 0 >= 4, which is false.
     */
    private boolean isAdLimitReached() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        Boolean result = getAdsPrefString("ads_date").equals(currentDateandTime);
        if (!result) {
            putAdsPrefInt("adsClick", 0);
            putAdsPrefString("ads_date", currentDateandTime);
        }
        int adsclicked = getAdsPrefInt("adsClick");
        int ads_limit = getAdsPrefInt("ads_limit");
        ads_limit = ads_limit > 0 ? ads_limit : 4;

        return adsclicked >= ads_limit;
    }

    public void showDialog(String msg, String title, String positiveBtn, DialogInterface.OnClickListener clickListener) {
        // Display dialog to user
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, -1);
        dialog.setTitle(title);
        dialog.setCancelable(true);
        dialog.setMessage(msg);

        dialog.setPositiveButton(positiveBtn, clickListener);
        dialog.show();
    }

    public void subscribeTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    /**
     * For each listed id whose N_<id> flag is true, this subscribes to topic N_<id>, or
     * unsubscribes from it when unsubscribe is set. Ids with the flag off are left alone but still
     * logged.
     */
    public void updateSubscriptions(boolean unsubscribe) {
        String token = buildTopicString("");
        if (token.isEmpty()) {
            return;
        }
        String[] ids = token.split(",");
        if (ids.length < 1) {
            return;
        }

        for (String id : ids) {
            Boolean pref_val = getPrefBoolean("N_" + id);
            if (pref_val) {
                if (unsubscribe) {
                    unsubscribeTopic("N_" + id);
                } else {
                    subscribeTopic("N_" + id);
                }
            }

            log("Asad Unsub id=" + id + " unsub " + unsubscribe);
        }
    }


    public void unsubscribeTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }

    public void refreshToken() {
        try {
            // The token arrives asynchronously. Only a non-empty token that differs from the
            // stored one is saved and triggers resubscribeActive, so repeated calls with an
            // unchanged token do nothing.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String token = instanceIdResult.getToken();
                    if (token.isEmpty()) return;

                    String old_token = getAdsPrefString("token");
                    log("Asad old_token " + old_token);
                    if (!token.equals(old_token)) {
                        log("Asad deviceToken " + token);
                        putAdsPrefString("token", token);

                        resubscribeActive();
                    }
                }
            });
        } catch (IllegalStateException e) {
            log("Asad check_group_token return exception");
        }
    }

    /**
     * Raises both the daily count that isAdLimitReached resets each day and the lifetime total,
     * which nothing here resets.
     */
    public void recordAdClick() {
        int clicks = getAdsPrefInt("adsClick") + 1;
        putAdsPrefInt("adsClick", clicks);
        int clickCount = getAdsPrefInt("totalAdsClicked") + 1;
        putAdsPrefInt("totalAdsClicked", clickCount);
    }

    public void log(String msg) {
        if (debugLogging)
            Log.e("mydebug", "QWE Msg--: " + msg);
    }

    public void deleteInstanceId() {
        // Runs on its own thread because deleteInstanceId blocks; failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Each list_save key starting with list_ is added as the prefix plus the key with every
     * occurrence of list_ removed, followed by a comma; the trailing comma is then stripped.
     * Example: keys list_12 and list_7 with prefix N_ give N_12,N_7 or N_7,N_12, depending on map
     * order. No matching key yields an empty string, which callers test for.
     */
    public String buildTopicString(String prefix) {

        SharedPreferences shared_pref = context.getSharedPreferences("list_save", Context.MODE_PRIVATE);
        Map<String, ?> sharedPrefMap = shared_pref.getAll();
        StringBuilder res = new StringBuilder();
        for (Map.Entry<String, ?> entry : sharedPrefMap.entrySet()) {
            String key = entry.getKey();

            if (key.startsWith("list_")) {
                res.append(prefix).append(key.replace("list_", "")).append(",");
            }
        }
        return res.toString().replaceAll(",$", "");
    }

    public String getListValue(String key) {
        try {
            SharedPreferences shared_pref = context.getSharedPreferences("list_save", Context.MODE_PRIVATE);
            return shared_pref.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Like the other getters here, this returns its default (0, an empty string or false) both for
     * a missing key and for any exception while reading.
     */
    public int getAdsPrefInt(String key) {
        try {
            SharedPreferences shared_pref = context.getSharedPreferences("my_lib", Context.MODE_PRIVATE);
            return shared_pref.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getAdsPrefString(String key) {
        try {
            SharedPreferences shared_pref = context.getSharedPreferences("my_lib", Context.MODE_PRIVATE);
            return shared_pref.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public boolean getPrefBoolean(String key) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return prefs.getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getPrefBooleanOrDefault(String key, boolean value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return prefs.getBoolean(key, value);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Subscribes topic N_<id> for each listed id whose flag is on, but only while subs_expire is
     * exactly "no", so an unset value subscribes nothing. Nothing is unsubscribed here.
     */
    public void resubscribeActive() {
        String token = buildTopicString("");
        if (token.isEmpty()) {
            return;
        }
        String[] ids = token.split(",");
        if (ids.length < 1) {
            return;
        }

        for (String id : ids) {
            Boolean pref_val = getPrefBoolean("N_" + id);
            String is_expire = getAdsPrefString("subs_expire");
            log("asad notficain ID: " + id + " " + pref_val);
            if (pref_val) {
                if (is_expire.equals("no")) {
                    subscribeTopic("N_" + id);
                }
            }
        }
    }

    /**
     * Produces one item per listed id, holding the stored list_<id> text (empty if absent) and the
     * id. With knockout set, every listed topic is subscribed regardless of its N_<id> flag.
     */
    public List<NotificationItem> getNotificationItems(boolean knockout) {
        List<NotificationItem> elements = new ArrayList<>();

        String token = buildTopicString("");
        if (token.isEmpty()) {
            return elements;
        }

        String[] ids = token.split(",");
        if (ids.length < 1) {
            return elements;
        }

        for (int i = 0; i < ids.length; i++) {
            String val = getListValue("list_" + ids[i]);
            elements.add(new NotificationItem(val, ids[i]));
            log("id=" + ids[i]);
            if (knockout) {
                log("Topic Id = N_" + ids[i]);
                subscribeTopic("N_" + ids[i]);
            }
        }

        return elements;
    }

    /**
     * Checks run in a fixed order and the first match wins: no ids gives empty, subs_expire "yes"
     * gives expire, the hide flag gives off, any id with its N_ flag set gives on, and otherwise
     * off. Example: ids 3,5 with only N_5 set and hide false return on.
     */
    public String getSubscriptionStatus() {
        String token = buildTopicString("");

        if (token.isEmpty()) {
            return "empty";
        }
        if (getAdsPrefString("subs_expire").equals("yes")) {
            return "expire";
        }
        if (getPrefBoolean("hide")) {
            return "off";
        }
        String[] ids = token.split(",");

        if (ids.length >= 1) {
            for (String id : ids) {
                Boolean subf = getPrefBoolean("N_" + id);
                if (subf) {
                    return "on";
                }
            }
        }
        return "off";
    }


    /**
     * Ads are withheld for a referred user whose open count is below 4, for any paid user, and
     * once today's click limit is reached. Example: ref_url set with open_apps_count 3 returns
     * false; at 4 the limit check decides. The limit check, which may reset the daily counter,
     * runs only after the first test passes.
     */
    public boolean shouldShowAds() {
        int open_app_count = getAdsPrefInt("open_apps_count");
        String ref_url = getAdsPrefString("ref_url");
        String paid_user = getAdsPrefString("out_side_paid_user");

        if ((!ref_url.isEmpty() && open_app_count < 4) || !paid_user.isEmpty()) {
            return false;
        }
        if (isAdLimitReached()) {
            return false;
        }

        log("MyLib.java asad ads ready to show for user true");

        return true;
    }


    /**
     * Tries the store's market URI first and falls back to the web page when no activity handles
     * it; the thank-you toast shows in either case.
     */
    public void rateApp() {
        String url = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
        }
        Toast.makeText(context, "Thank you for your Rating", Toast.LENGTH_SHORT).show();
    }

    public void openUrl(String url, String fallback) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
        }
    }

    public void openNotificationSettings() {
        Intent intent = new Intent();
        // From Lollipop on, this opens the app's notification settings, passing the package under
        // both extra keys along with the uid. Older versions open the app details screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }

        context.startActivity(intent);
    }

    /**
     * Writes use apply, so reads see them at once while the disk write happens in the background.
     */
    public void putAdsPrefInt(String key, int value) {
        SharedPreferences pref_settings = context.getSharedPreferences("my_lib", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref_settings.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public void putAdsPrefString(String key, String value) {
        SharedPreferences pref_settings = context.getSharedPreferences("my_lib", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref_settings.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public void putPrefBoolean(String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void shareApp() {
        String url = "http://play.google.com/store/apps/details?id=" + context.getPackageName();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, ("Hey check out this app at: \n\n" + url));
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Choose One"));
    }

    public void showAlert(String msg, String title) {
        // Display dialog to user
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, -1);
        dialog.setTitle(title);
        dialog.setCancelable(true);
        dialog.setMessage(msg);

        dialog.setPositiveButton("Close", null);
        dialog.show();
    }


}
