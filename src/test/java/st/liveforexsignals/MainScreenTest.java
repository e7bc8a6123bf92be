/*
 * Robolectric tests of the main Start screen and its web page. They cover the URL opened for a
 * cur_id extra, the no-network panel and page errors, pull-to-refresh and the back key. They also
 * cover each options-menu item and the fallbacks for links no activity can open. The rest call the
 * page's JsBridge directly and check favourites, preference storage, order and notification
 * reports, topic subscriptions, settings, dialogs and token deletion against the preferences and
 * FirebaseMessaging.
 */
package st.liveforexsignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import st.liveforexsignals.notification.Notification;

public class MainScreenTest extends AppTestSupport {
    /**
     * Base page URL; a cur_id extra appends "&ntf=1&id=" and the id to it.
     */
    private static final String PAGE = "https://signals.example/ringsignal/inv?v=112";
    /**
     * Plain web store address; it appears in the share text and is the fallback the rate action
     * opens.
     */
    private static final String WEB_STORE = "http://play.google.com/store/apps/details?id=st.liveforexsignals";

    private String lastUrl() {
        // Null when the web view has loaded nothing yet.
        return shadowOf(webView()).getLastLoadedUrl();
    }

    private Intent nextStarted() {
        // Each call removes one intent from the queue of started activities, so successive calls
        // see successive launches.
        return shadowOf(start).getNextStartedActivity();
    }

    private void select(int id) {
        // Goes straight to onOptionsItemSelected with the item from the built menu, then runs any
        // tasks the handler queued.
        start.onOptionsItemSelected(shadowOf(start).getOptionsMenu().findItem(id));
        idle(0);
    }

    private boolean back() {
        // Returns whether the activity consumed the key.
        return start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static HashSet<String> setOf(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    @Test
    public void pageOpensTheSignalOfCurIdAtLaunchAndOnNewIntent() {
        startApp(launcher().putExtra("cur_id", "42"));
        assertEquals(PAGE + "&ntf=1&id=42", lastUrl());

        // The new intent is delivered between pause and resume; after 500 ms, both the page and
        // the stored current id follow the new cur_id.
        controller.pause().newIntent(new Intent(start, Start.class).putExtra("cur_id", "43")).resume();
        idle(500);
        assertEquals(PAGE + "&ntf=1&id=43", lastUrl());
        assertEquals("43", start.controller.currentId);

        // A fresh launch without the extra opens the bare page.
        startApp();
        assertEquals(PAGE, lastUrl());
    }

    @Test
    public void noNetworkShowsNoNetAndRefreshLoadsThePageOnceItReturns() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes launch show the no_net panel and load nothing; the
        // saved info restores the network below.
        shadowOf(cm).setActiveNetworkInfo(null);
        startApp();
        assertEquals(View.VISIBLE, start.findViewById(R.id.no_net).getVisibility());
        assertEquals(View.GONE, webView().getVisibility());
        assertNull(lastUrl());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Refresh loads the page at once, with no idle, once the network is back.
        start.findViewById(R.id.refresh).performClick();
        assertEquals(PAGE, lastUrl());
        assertEquals(View.GONE, start.findViewById(R.id.no_net).getVisibility());
        assertEquals(View.VISIBLE, webView().getVisibility());

        // A failed subresource leaves the page shown; only a main-frame error swaps in no_net with
        // "Error: " and the description.
        receivedError(false);
        assertEquals(View.VISIBLE, webView().getVisibility());
        receivedError(true);
        assertEquals(View.VISIBLE, start.findViewById(R.id.no_net).getVisibility());
        assertEquals("Error: net::ERR_FAILED", ((TextView) start.findViewById(R.id.page_error)).getText().toString());
    }

    private void receivedError(final boolean mainFrame) {
        // Feeds the client a request for PAGE with the chosen main-frame flag and an ERROR_UNKNOWN
        // error described as net::ERR_FAILED.
        shadowOf(webView()).getWebViewClient().onReceivedError(webView(), new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(PAGE);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<String, String>();
            }
        }, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_UNKNOWN;
            }

            public CharSequence getDescription() {
                return "net::ERR_FAILED";
            }
        });
    }

    @Test
    public void pullToRefreshReloadsTheLoadedPage() {
        startApp();
        View pull = start.findViewById(R.id.pullToRefresh);
        long t = SystemClock.uptimeMillis();
        // A 50 px drag does not reload; dragging on to 190 px below the start and lifting reloads
        // once.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 60, 0));
        assertEquals(0, shadowOf(webView()).getReloadInvocations());
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 200, 0));
        assertEquals(1, shadowOf(webView()).getReloadInvocations());
    }

    @Test
    public void backGoesBackInThePageThenASecondPressWithinTwoSecondsFinishes() {
        startApp();
        shadowOf(webView()).setCanGoBack(true);
        // With history, a press goes back in the page, shows the exit hint and keeps the activity.
        assertTrue(back());
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());

        // After 2.1 s the hint has lapsed, so the next press only goes back again; the press right
        // after it finishes even with history left.
        idle(2100);
        back();
        assertEquals(2, shadowOf(webView()).getGoBackInvocations());
        assertFalse(start.isFinishing());
        assertTrue(back());
        assertTrue(start.isFinishing());
    }

    @Test
    public void backWithoutHistoryFinishes() {
        startApp();
        // Without history, the first press finishes and nothing goes back.
        assertTrue(back());
        assertEquals(0, shadowOf(webView()).getGoBackInvocations());
        assertTrue(start.isFinishing());
    }

    @Test
    public void menuItemsOpenTheirScreensAndReloadThePage() {
        startApp();
        Menu menu = shadowOf(start).getOptionsMenu();
        // On default preferences, the notification subscription item is shown and the cancel item
        // is hidden.
        assertTrue(menu.findItem(R.id.action_subs_notification).isVisible());
        assertFalse(menu.findItem(R.id.Subs_Cancel).isVisible());

        select(R.id.action_notification);
        assertEquals(Notification.class.getName(), nextStarted().getComponent().getClassName());

        select(R.id.action_share);
        // Share opens a chooser around a plain-text send whose text holds the web store link.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(WEB_STORE));

        select(R.id.action_rate);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=st.liveforexsignals", rate.getDataString());

        // Help loads its page in the web view rather than starting an activity.
        select(R.id.action_help);
        assertEquals("https://signals.example/ringsignal/inv/help", lastUrl());

        select(R.id.action_refresh);
        assertEquals(1, shadowOf(webView()).getReloadInvocations());
    }

    @Test
    public void cancelSubscriptionOpensThePlayPageOfTheStoredSku() {
        startApp();
        // The SKU is stored after launch and is still used, so it is read when the item is
        // selected.
        prefs().putAdsPrefString("SKU_subs", "subs_yearly");
        select(R.id.Subs_Cancel);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=subs_yearly&package=st.liveforexsignals",
                intent.getDataString());
    }

    @Test
    public void rateAndOpenLinkFallBackWhereNoActivityTakesTheFirstLink() {
        startApp();
        // With activity checking on, starting an intent that no activity resolves fails; only the
        // web store and the /b link resolve here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "Browser";
        for (String url : new String[] {WEB_STORE, "https://signals.example/b"}) {
            shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
        }
        // Rating falls back from the market URI to WEB_STORE and still shows the thank-you toast.
        select(R.id.action_rate);
        assertEquals(WEB_STORE, nextStarted().getDataString());
        assertEquals("Thank you for your Rating", ShadowToast.getTextOfLatestToast());

        // open_link tries its first link and, as no activity takes it, opens the second.
        bridge().open_link("market://details?id=x", "https://signals.example/b");
        assertEquals("https://signals.example/b", nextStarted().getDataString());
    }

    @Test
    public void bridgeAddsListsAndRemovesFavouritesWithTheirTopics() {
        startApp();
        MainFragment.JsBridge bridge = bridge();
        assertFalse(bridge.is_add_in_fav(7));
        assertTrue(bridge.add_fav_list(7, "EURUSD"));
        assertTrue(bridge.add_fav_list(9, "GBPUSD"));
        assertTrue(bridge.is_add_in_fav(7));
        // The list holds "#symbol_" plus each id, comma-joined; comparing sets makes the check
        // independent of order.
        assertEquals(setOf("#symbol_7", "#symbol_9"), setOf(bridge.get_fav_list().split(",")));

        SubscriptionHelper prefs = prefs();
        // Flags for id 7 include its plain N_7 key, while id 9 has only N_9_5m.
        for (String key : new String[] {"N_7", "N_7_5m", "N_7_1h", "N_7_1w", "N_9_5m"}) {
            prefs.putPrefBoolean(key, true);
        }
        FirebaseMessaging.getInstance().subscribeToTopic("N_7");
        FirebaseMessaging.getInstance().subscribeToTopic("N_9");
        // Removing 7 drops topic N_7 and clears every N_7 flag; for 9, whose plain N_9 flag is
        // unset, the topic and N_9_5m stay.
        assertTrue(bridge.remove_fav_list(7, "EURUSD"));
        assertTrue(bridge.remove_fav_list(9, "GBPUSD"));
        assertFalse(bridge.is_add_in_fav(7));
        assertEquals("", bridge.get_fav_list());
        assertEquals(setOf("N_9"), FirebaseMessaging.getInstance().getTopics());
        for (String key : new String[] {"N_7", "N_7_5m", "N_7_1h", "N_7_1w"}) {
            assertFalse(key, prefs.getPrefBoolean(key));
        }
        assertTrue(prefs.getPrefBoolean("N_9_5m"));
    }

    @Test
    public void bridgeStoresPreferencesAndReportsOrderAndNotificationState() {
        startApp();
        MainFragment.JsBridge bridge = bridge();
        // Values written through the bridge and through prefs() read back the same way; an unset
        // boolean reads false.
        bridge.set_value_pref("theme", "dark");
        bridge.set_value_pref_int("font", 14);
        prefs().putPrefBoolean("sound", true);
        assertEquals("dark", bridge.get_value_pref("theme"));
        assertEquals(14, bridge.get_value_pref_int("font"));
        assertTrue(bridge.get_value_pref_state("sound"));
        assertFalse(bridge.get_value_pref_state("vibration"));

        // paid_orderId joins SKU and orderId with " || "; once the subscription pair is set, it
        // reports that pair instead.
        bridge.set_value_pref("SKU", "remove_ads");
        bridge.set_value_pref("orderId", "GPA.1");
        assertEquals("remove_ads || GPA.1", bridge.paid_orderId());
        bridge.set_value_pref("SKU_subs", "subs_monthly");
        bridge.set_value_pref("orderId_subs", "GPA.2");
        assertEquals("subs_monthly || GPA.2", bridge.paid_orderId());

        // Without favourites the state is empty. With favourites, subs_expire "yes" gives expire,
        // and "no" with no N_ flag gives off. Setting N_9 gives on, and setting hide turns it back
        // to off.
        assertEquals("empty", bridge.is_any_notification_running());
        bridge.add_fav_list(7, "EURUSD");
        bridge.add_fav_list(9, "GBPUSD");
        bridge.set_value_pref("subs_expire", "yes");
        assertEquals("expire", bridge.is_any_notification_running());
        bridge.set_value_pref("subs_expire", "no");
        assertEquals("off", bridge.is_any_notification_running());
        prefs().putPrefBoolean("N_9", true);
        assertEquals("on", bridge.is_any_notification_running());
        prefs().putPrefBoolean("hide", true);
        assertEquals("off", bridge.is_any_notification_running());
    }

    @Test
    public void bridgeRefreshGroupsSubscribesFlaggedIdsOnlyWhileNotExpired() {
        startApp();
        MainFragment.JsBridge bridge = bridge();
        bridge.add_fav_list(7, "EURUSD");
        bridge.add_fav_list(9, "GBPUSD");
        prefs().putPrefBoolean("N_7", true);
        // refresh_groups subscribes nothing while subs_expire is unset or "yes"; at "no" it
        // subscribes N_7, the only favourite whose flag is set.
        bridge.refresh_groups();
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
        bridge.set_value_pref("subs_expire", "yes");
        bridge.refresh_groups();
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
        bridge.set_value_pref("subs_expire", "no");
        bridge.refresh_groups();
        assertEquals(setOf("N_7"), FirebaseMessaging.getInstance().getTopics());
    }

    @Test
    public void bridgeOpensSettingsAndLinksAndShowsMessages() throws InterruptedException {
        startApp();
        MainFragment.JsBridge bridge = bridge();
        bridge.open_notification_system_setting();
        Intent settings = nextStarted();
        // The settings intent carries the app's package in the standard extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("st.liveforexsignals", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // No activity checking is on here, so the first link is started directly.
        bridge.open_link("https://signals.example/a", "https://signals.example/b");
        assertEquals("https://signals.example/a", nextStarted().getDataString());

        bridge.show_message("Signal", "EURUSD buy");
        // The idle runs any queued work so the dialog is showing before it is inspected.
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Signal", shadowOf(dialog).getTitle().toString());
        assertEquals("EURUSD buy", shadowOf(dialog).getMessage().toString());

        String old = deviceToken();
        // The token is replaced asynchronously, so the test polls until it differs, for up to
        // about two seconds: 100 tries of 20 ms.
        bridge.delete_firbase_token();
        for (int i = 0; i < 100 && old.equals(deviceToken()); i++) {
            Thread.sleep(20);
        }
        assertNotEquals(old, deviceToken());
    }
}
