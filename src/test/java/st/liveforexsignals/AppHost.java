/*
 * Launches the app's Start activity as the launcher would and runs two seconds of pending
 * main-looper work. It then prints the application class, the last URL the web view loaded, and
 * whether the splash, the page container and the action bar are showing. It asserts nothing and
 * only reports that state.
 */
package st.liveforexsignals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app: Robolectric builds Start from the launcher intent under the
 * real Apps application, runs its delays and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Start start = Robolectric.buildActivity(Start.class, launcher).setup().get();
        // Tasks posted with delays of up to two seconds run here, so delayed launch steps are
        // reflected in the printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        WebView webView = start.findViewById(R.id.webView);
        System.out.println("Application: " + start.getApplication().getClass().getName());
        // A missing web view prints "none" instead of failing.
        System.out.println("Page: " + (webView == null ? "none" : shadowOf(webView).getLastLoadedUrl()));
        System.out.println("Splash: " + (start.findViewById(R.id.splashscreen).getVisibility() == View.VISIBLE ? "shown" : "gone"));
        System.out.println("Page container: " + (start.findViewById(R.id.fragment_load).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("Action bar: " + (start.getActionBar() != null && start.getActionBar().isShowing() ? "shown" : "hidden"));
    }
}
