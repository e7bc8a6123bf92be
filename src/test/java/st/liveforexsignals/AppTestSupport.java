/*
 * Base class for the app's Robolectric tests. Before each test, BillingClient and the
 * FirebaseMessaging instance are reset. startApp then builds Start from the launcher intent, keeps
 * its controller and activity in fields, and runs two seconds of main-looper work. The web view,
 * bridge and preference helpers all read from that activity or the application.
 */
package st.liveforexsignals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its launcher does and gives the tests its screen, bridge and preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected ActivityController<Start> controller;
    protected Start start;

    @Before
    public void resetStandIns() {
        BillingClient.reset();
        FirebaseMessaging.getInstance().reset();
    }

    protected Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    protected Start startApp() {
        return startApp(launcher());
    }

    protected Start startApp(Intent intent) {
        // setup() takes the activity through create, start and resume; tests can tear it down
        // later through controller.
        controller = Robolectric.buildActivity(Start.class, intent).setup();
        start = controller.get();
        idle(2000);
        return start;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected WebView webView() {
        return start.findViewById(R.id.webView);
    }

    /**
     * Valid only after startApp; the bridge is the object the page reaches under the name
     * "JSInterface".
     */
    protected MainFragment.JsBridge bridge() {
        return (MainFragment.JsBridge) shadowOf(webView()).getJavascriptInterface("JSInterface");
    }

    protected static String deviceToken() {
        // The listener writes into an array because an anonymous class cannot assign a local;
        // idle(0) runs the queued callback, and null is returned if it has not fired.
        final String[] token = new String[1];
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult result) {
                token[0] = result.getToken();
            }
        });
        idle(0);
        return token[0];
    }

    protected static SubscriptionHelper prefs() {
        return new SubscriptionHelper(RuntimeEnvironment.getApplication());
    }
}
