/*
 * Drives the notification settings screen, the Firebase messaging service and the install-referrer
 * broadcast under Robolectric. It checks what each one leaves in the app's preferences, in the
 * FirebaseMessaging topic set and among posted notifications. The Posted shadow stands in for
 * NotificationManager in every test here and copies each posted notification into a static list,
 * which clearPosted empties before each test so that counts and indexes start at zero. Settings
 * tests open the screen through the main activity's menu and find rows by their label. Push tests
 * build a new service for each message and read the cumulative list it returns.
 */
package st.liveforexsignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import st.liveforexsignals.notification.MyFirebaseMessagingService;
import st.liveforexsignals.notification.Notification;

@Config(shadows = NotificationsTest.Posted.class)
public class NotificationsTest extends AppTestSupport {
    @Implements(NotificationManager.class)
    public static class Posted extends ShadowNotificationManager {
        /**
         * Static so that static helpers such as push and title can read it. It keeps growing
         * across pushes within a test, so assertions compare running totals and index by post
         * order.
         */
        static final List<android.app.Notification> all = new ArrayList<android.app.Notification>();

        @Override
        @Implementation
        protected void notify(String tag, int id, android.app.Notification notification) {
            // Recording before delegating keeps the list in the order notify was called, while the
            // base shadow still keeps the notification for getAllNotifications.
            all.add(notification);
            super.notify(tag, id, notification);
        }
    }

    @Before
    public void clearPosted() {
        // The list is static and outlives a test, so without this a later test would count
        // notifications posted by an earlier one.
        Posted.all.clear();
    }

    /**
     * Selects the notification menu item on the already started main activity, then builds the
     * activity that item started, so start must already exist. The 1000 ms idle lets the screen's
     * delayed work finish before its views are read.
     */
    private View openSettings() {
        start.onOptionsItemSelected(new RoboMenuItem(R.id.action_notification));
        View screen = Robolectric.buildActivity(Notification.class,
                shadowOf(start).getNextStartedActivity()).setup().get().findViewById(android.R.id.content);
        idle(1000);
        return screen;
    }

    /**
     * Compares the switch text exactly with the title and looks only at children the RecyclerView
     * has laid out. A missing row fails the test and names the title.
     */
    private static View row(View screen, String title) {
        ViewGroup list = screen.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.currency_swbt)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    private static boolean checked(View parent, int id) {
        return ((CompoundButton) parent.findViewById(id)).isChecked();
    }

    /**
     * The box holds a favourite's period choices, so its visibility shows whether those periods
     * are offered.
     */
    private static int shown(View row) {
        return row.findViewById(R.id.box).getVisibility();
    }

    @Test
    public void settingsScreenListsFavouritesWithSwitchesAndPeriods() {
        startApp();
        bridge().add_fav_list(7, "EURUSD");
        bridge().add_fav_list(9, "Gold");
        View screen = openSettings();

        // With no subscription, opening the screen is expected to show an upgrade dialog, yet the
        // list still loads with both favourites.
        assertEquals("Please Upgrade", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.recyclerview)).getChildCount());
        View eur = row(screen, "EURUSD");
        assertEquals(View.VISIBLE, shown(eur));
        assertEquals(View.VISIBLE, shown(row(screen, "Gold")));

        // Turning a favourite on stores N_<id> as true and subscribes the topic of the same name.
        // The period switch then writes N_<id>_<period> for that favourite only, so favourite 9
        // stays unset.
        click(eur, R.id.currency_swbt);
        assertTrue(prefs().getPrefBoolean("N_7"));
        assertEquals(Collections.singleton("N_7"), FirebaseMessaging.getInstance().getTopics());
        click(eur, R.id.h1);
        assertTrue(prefs().getPrefBoolean("N_7_1h"));
        assertFalse(prefs().getPrefBoolean("N_9_1h"));
        // Turning the favourite off again clears its flag, drops its topic and hides its period
        // box.
        click(eur, R.id.currency_swbt);
        assertFalse(prefs().getPrefBoolean("N_7"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
        assertEquals(View.GONE, shown(eur));

        assertTrue(checked(screen, R.id.sound));
        assertTrue(checked(screen, R.id.vibration));
        click(screen, R.id.sound);
        // Because true is passed as the default, these asserts pass only if the click actually
        // stored false.
        assertFalse(prefs().getPrefBooleanOrDefault("Sound", true));
        click(screen, R.id.vibration);
        assertFalse(prefs().getPrefBooleanOrDefault("Vibration", true));

        // Hide disables every favourite switch and hides every period box, whatever state each row
        // was in.
        click(screen, R.id.hide);
        assertTrue(prefs().getPrefBoolean("hide"));
        for (String title : new String[]{"EURUSD", "Gold"}) {
            assertFalse(row(screen, title).findViewById(R.id.currency_swbt).isEnabled());
            assertEquals(View.GONE, shown(row(screen, title)));
        }
    }

    @Test
    public void settingsScreenEmptyListAndSubscribedUser() {
        startApp();
        View screen = openSettings();
        // With no favourites, the loading text becomes the empty-list notice and stays visible in
        // place of the list.
        assertTrue(((TextView) screen.findViewById(R.id.loading)).getText().toString().startsWith("Your favorite list is empty."));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading).getVisibility());

        // The reset makes the assertNull below see only dialogs from the second opening. A stored
        // SKU_subs is expected to suppress the upgrade dialog.
        ShadowAlertDialog.reset();
        prefs().putAdsPrefString("SKU_subs", "monthly");
        prefs().putPrefBoolean("N_9", true);
        bridge().add_fav_list(7, "EURUSD");
        bridge().add_fav_list(9, "Gold");
        screen = openSettings();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Rows start from the stored flags: EURUSD has none, so its box is hidden, while N_9 makes
        // Gold checked with its box shown.
        assertEquals(View.GONE, shown(row(screen, "EURUSD")));
        assertEquals(View.VISIBLE, shown(row(screen, "Gold")));
        assertTrue(checked(row(screen, "Gold"), R.id.currency_swbt));
        click(row(screen, "EURUSD"), R.id.currency_swbt);
        assertEquals(View.VISIBLE, shown(row(screen, "EURUSD")));
    }

    private static MyFirebaseMessagingService service() {
        // Each call builds a new service instance, so nothing in memory carries over between
        // pushes and everything shared lives in preferences.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * The payload names favourite 7 and its 1h period with the same keys the settings screen
     * writes, so whether it posts depends on N_7 and N_7_1h. The method returns the shared
     * cumulative list, not just this push's notifications.
     */
    private static List<android.app.Notification> push() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("message", "Buy EURUSD");
        data.put("title", "Signal");
        data.put("symbol", "N_7");
        data.put("time", "N_7_1h");
        data.put("id", "42");
        service().onMessageReceived(new RemoteMessage(data));
        return Posted.all;
    }

    private static int count(String key) {
        return prefs().getAdsPrefInt(key);
    }

    /**
     * Sets both the favourite flag and the 1h period flag that push relies on.
     */
    private static void flags(boolean on) {
        prefs().putPrefBoolean("N_7", on);
        prefs().putPrefBoolean("N_7_1h", on);
    }

    private static void favourite(int id) {
        // Writes the favourite straight into the list_save preferences under list_<id>, without
        // the bridge or a running app.
        RuntimeEnvironment.getApplication().getSharedPreferences("list_save", Context.MODE_PRIVATE)
                .edit().putString("list_" + id, "EURUSD").commit();
    }

    private static String title(int i) {
        return shadowOf(Posted.all.get(i)).getContentTitle().toString();
    }

    @Test
    public void pushMessageShowsNotificationOpeningStart() {
        // With points left, both flags set and sound and vibration at their defaults, one push
        // posts one notification on channel 1 and costs one point, so 5 becomes 4.
        flags(true);
        prefs().putAdsPrefInt("reward_points", 5);
        List<android.app.Notification> shown = push();

        assertEquals(1, shown.size());
        assertEquals(shown, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        android.app.Notification n = shown.get(0);
        assertEquals("1", n.getChannelId());
        assertEquals("Signal", shadowOf(n).getContentTitle().toString());
        assertEquals("Buy EURUSD", shadowOf(n).getContentText().toString());
        // The notification's content intent is expected to open Start and pass the payload id as
        // cur_id.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Start.class.getName(), open.getComponent().getClassName());
        assertEquals("42", open.getStringExtra("cur_id"));
        assertEquals(4, count("reward_points"));
        assertEquals(1, count("msg_received_show"));
        assertEquals(1, count("msg_received_success"));
    }

    @Test
    public void pushMessageFiltersPointsAndWastedMessages() {
        // Each of these three pushes misses one requirement: first N_7_1h is unset, then hide is
        // on, then N_7 is off. None of them posts, spends the point or counts as shown.
        prefs().putAdsPrefInt("reward_points", 1);
        prefs().putPrefBoolean("N_7", true);
        assertEquals(0, push().size());
        flags(true);
        prefs().putPrefBoolean("hide", true);
        assertEquals(0, push().size());
        prefs().putPrefBoolean("hide", false);
        prefs().putPrefBoolean("N_7", false);
        assertEquals(0, push().size());
        assertEquals(1, count("reward_points"));
        assertEquals(0, count("msg_received_show"));

        flags(true);
        // With one point left, the push posts two notifications, the points-expire notice first,
        // and the balance falls from 1 to 0.
        assertEquals(2, push().size());
        assertEquals("Notification Points expire", title(0));
        assertEquals(0, count("reward_points"));
        assertEquals(1, count("msg_received_success"));

        // With no points left, a push at msg_wasted 16 posts nothing and raises the counter to 17.
        // The next push adds only a third notification, again the points-expire notice.
        prefs().putAdsPrefInt("msg_wasted", 16);
        assertEquals(2, push().size());
        assertEquals(17, count("msg_wasted"));
        assertEquals(3, push().size());
        assertEquals("Notification Points expire", title(2));

        // With favourite 7 subscribed and msg_wasted at 23, the first push keeps the topic. The
        // second push brings the counter to 25 and removes every topic, and neither push posts
        // anything.
        favourite(7);
        FirebaseMessaging.getInstance().subscribeToTopic("N_7");
        prefs().putAdsPrefInt("msg_wasted", 23);
        push();
        assertEquals(1, FirebaseMessaging.getInstance().getTopics().size());
        assertEquals(3, push().size());
        assertEquals(25, count("msg_wasted"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());

        // A subscriber gets the signal itself, and later pushes neither spend points (1 stays 1)
        // nor add to msg_wasted.
        prefs().putAdsPrefString("SKU_subs", "monthly");
        assertEquals(4, push().size());
        assertEquals("Signal", title(3));
        prefs().putAdsPrefInt("reward_points", 1);
        assertEquals(5, push().size());
        assertEquals(1, count("reward_points"));
        assertEquals(25, count("msg_wasted"));
    }

    @Test
    public void pushNotificationChannelFollowsSoundAndVibration() {
        flags(true);
        prefs().putAdsPrefString("SKU_subs", "monthly");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Each case is sound, vibration, expected channel id and expected importance. For example,
        // "true,false,3,3" expects channel 3 at importance 3 (IMPORTANCE_DEFAULT), while both off
        // expects channel 4 at 2 (IMPORTANCE_LOW).
        String[] cases = {"false,true,2,3", "true,false,3,3", "false,false,4,2"};
        for (String c : cases) {
            String[] v = c.split(",");
            prefs().putPrefBoolean("Sound", Boolean.parseBoolean(v[0]));
            prefs().putPrefBoolean("Vibration", Boolean.parseBoolean(v[1]));
            push();
            assertEquals(v[2], Posted.all.get(Posted.all.size() - 1).getChannelId());
            assertEquals(Integer.parseInt(v[3]), manager.getNotificationChannel(v[2]).getImportance());
        }
    }

    @Test
    public void newTokenIsStoredAndResubscribesFlaggedFavourites() {
        favourite(7);
        favourite(9);
        // Only favourite 7 is flagged. While subs_expire is not "no", the token is stored but no
        // topic is joined; afterwards only N_7 is joined, not the unflagged favourite 9.
        prefs().putPrefBoolean("N_7", true);
        service().onNewToken("t1");
        assertEquals("t1", prefs().getAdsPrefString("token"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());

        prefs().putAdsPrefString("subs_expire", "no");
        service().onNewToken("t2");
        assertEquals("t2", prefs().getAdsPrefString("token"));
        assertEquals(Collections.singleton("N_7"), FirebaseMessaging.getInstance().getTopics());
    }

    @Test
    public void mainScreenRefreshesTokenAndBridgeDeletesIt() throws InterruptedException {
        startApp();
        String token = deviceToken();
        assertEquals(token, prefs().getAdsPrefString("token"));

        favourite(7);
        prefs().putPrefBoolean("N_7", true);
        prefs().putAdsPrefString("subs_expire", "no");
        // Refreshing while the stored token still matches the device token is expected to leave
        // the topics untouched.
        prefs().refreshToken();
        idle(0);
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());

        // Deleting the token makes Firebase issue a new one asynchronously, so the loop polls up
        // to 100 times at 20 ms intervals until deviceToken changes.
        bridge().delete_firbase_token();
        String fresh = token;
        for (int i = 0; i < 100 && fresh.equals(token); i++) {
            Thread.sleep(20);
            fresh = deviceToken();
        }
        assertNotEquals(token, fresh);
        // Once the token differs, refresh stores it and resubscribes the flagged favourite.
        prefs().refreshToken();
        idle(0);
        assertEquals(fresh, prefs().getAdsPrefString("token"));
        assertEquals(Collections.singleton("N_7"), FirebaseMessaging.getInstance().getTopics());
    }

    /**
     * Sends the install-referrer broadcast, and a null url sends it without a referrer extra. idle
     * runs the receiver before the caller reads preferences.
     */
    private static void referrer(String url) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        if (url != null) intent.putExtra("referrer", url);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle(0);
    }

    @Test
    public void installReferrerStoresUrlAndGivesPointsOnce() {
        // A new referrer is kept as both original_ref_url and ref_url and grants 40 reward points.
        referrer("utm_source=partner");
        assertEquals("utm_source=partner", prefs().getAdsPrefString("original_ref_url"));
        assertEquals("utm_source=partner", prefs().getAdsPrefString("ref_url"));
        assertEquals(40, count("reward_points"));
    }

    @Test
    public void installReferrerSkipsOrganicAndRepeatRewards() {
        // Even with no referrer extra the balance is 40, while original_ref_url stays empty.
        referrer(null);
        assertEquals(40, count("reward_points"));
        assertEquals("", prefs().getAdsPrefString("original_ref_url"));
        // With the balance set to 3, an organic source and an unset source are each recorded as
        // original_ref_url but never copied to ref_url, and neither adds points.
        prefs().putAdsPrefInt("reward_points", 3);
        referrer("utm_source=google-play&utm_medium=organic");
        assertEquals("utm_source=google-play&utm_medium=organic", prefs().getAdsPrefString("original_ref_url"));
        assertEquals("", prefs().getAdsPrefString("ref_url"));
        referrer("utm_source=(not%20set)");
        assertEquals("utm_source=(not%20set)", prefs().getAdsPrefString("original_ref_url"));
        assertEquals("", prefs().getAdsPrefString("ref_url"));
        assertEquals(3, count("reward_points"));
    }
}
