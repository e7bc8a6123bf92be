/*
 * Launches Start directly and checks its splash phase. At first only the splash is shown and the
 * action bar is hidden. After 2000 ms of idle time the ad manager exists, the web view has loaded
 * the signals page, and the fragment and action bar replace the splash.
 */
package st.liveforexsignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import st.liveforexsignals.Ad.Apps;

public class StartTest extends AppTestSupport {
    @Test
    public void startShowsThePageAndHidesTheSplash() {
        // The assertions before idle see the state right after setup, before any delayed work has
        // run.
        controller = Robolectric.buildActivity(Start.class, launcher()).setup();
        start = controller.get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.splashscreen).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.fragment_load).getVisibility());
        assertFalse(start.getActionBar().isShowing());

        idle(2000);
        assertNotNull(Apps.adManager);
        assertEquals("https://signals.example/ringsignal/inv?v=112", shadowOf(webView()).getLastLoadedUrl());
        assertEquals(View.GONE, start.findViewById(R.id.splashscreen).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.fragment_load).getVisibility());
        assertTrue(start.getActionBar().isShowing());
    }
}
