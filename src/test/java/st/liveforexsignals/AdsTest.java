/*
 * Robolectric tests of ads in the running app. They check which banner slot is shown for each
 * "ad_network" value and what the page is told. They also check when show_ad shows an interstitial
 * before loading its URL, how banner clicks count toward a daily cap, and that ads load again
 * after the activity is recreated. Interstitial state is read through the shared Apps.adManager.
 */
package st.liveforexsignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import st.liveforexsignals.Ad.Apps;

public class AdsTest extends AppTestSupport {
    private static final String URL = "https://signals.example/ringsignal/inv/news?id=3";
    private static final String URL2 = "https://signals.example/ringsignal/inv/news?id=4";
    /**
     * Ordered to match the networks array of the first test: AdMob, Facebook, MoPub.
     */
    private static final int[] SLOTS = {R.id.adView, R.id.fb_banner_container, R.id.mopub_banner};

    private void startWith(String network) {
        // The preference is written before launch so the new activity reads it while setting up
        // ads.
        prefs().putAdsPrefString("ad_network", network);
        startApp();
    }

    private void assertBannerShown(int slot) {
        for (int id : SLOTS) {
            assertEquals(id == slot ? View.VISIBLE : View.GONE, start.findViewById(id).getVisibility());
        }
        assertEquals("bannerAdloaded();", shadowOf(webView()).getLastEvaluatedJavascript());
    }

    /**
     * Expects an interstitial to be ready; adShown true means the call used it up, and the idle
     * lets delayed work from the call run before the next step.
     */
    private void showAd(String url, boolean adShown) {
        assertTrue(Apps.adManager.isInterstitialLoaded());
        bridge().show_ad(url);
        assertEquals(url, shadowOf(webView()).getLastLoadedUrl());
        assertEquals(adShown, !Apps.adManager.isInterstitialLoaded());
        idle(1000);
    }

    private void clickBanner() {
        start.findViewById(R.id.mopub_banner).performClick();
    }

    @Test
    public void eachNetworkShowsItsOwnBannerAndTellsThePage() {
        String[] networks = {"", "fb_ads", "mopub"};
        for (int i = 0; i < networks.length; i++) {
            startWith(networks[i]);
            assertTrue(Apps.adManager.isBannerLoaded());
            assertBannerShown(SLOTS[i]);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showAdShowsTheInterstitialThenTheUrlAndPacesTheNext() {
        startApp();
        // The second call right after the first finds an interstitial ready but shows none.
        showAd(URL, true);
        showAd(URL2, false);
    }

    @Test
    public void showAdWhenNotEligibleLoadsTheUrlWithNoAd() {
        startApp();
        prefs().putAdsPrefString("out_side_paid_user", "yes");
        showAd(URL, false);
        prefs().putAdsPrefString("out_side_paid_user", "");
        // With a referral stored, the third app open gets no ad and the fourth does.
        prefs().putAdsPrefString("ref_url", "utm_source=partner");
        prefs().putAdsPrefInt("open_apps_count", 3);
        showAd(URL2, false);
        prefs().putAdsPrefInt("open_apps_count", 4);
        showAd(URL, true);
    }

    @Test
    public void bannerClicksCountAgainstTheDailyCap() {
        startWith("mopub");
        clickBanner();
        assertEquals(1, prefs().getAdsPrefInt("adsClick"));
        assertEquals(1, prefs().getAdsPrefInt("totalAdsClicked"));

        // From 3, one click reaches 4, which makes shouldShowAds false until ads_limit is raised
        // to 5.
        prefs().putAdsPrefInt("adsClick", 3);
        assertTrue(prefs().shouldShowAds());
        clickBanner();
        assertEquals(4, prefs().getAdsPrefInt("adsClick"));
        assertEquals(2, prefs().getAdsPrefInt("totalAdsClicked"));
        assertFalse(prefs().shouldShowAds());
        showAd(URL, false);

        prefs().putAdsPrefInt("ads_limit", 5);
        assertTrue(prefs().shouldShowAds());
        prefs().putAdsPrefInt("adsClick", 5);
        // An older ads_date makes shouldShowAds reset the daily count to 0 while the total stays
        // at 2.
        prefs().putAdsPrefString("ads_date", "2000-01-01");
        assertTrue(prefs().shouldShowAds());
        assertEquals(0, prefs().getAdsPrefInt("adsClick"));
        assertEquals(2, prefs().getAdsPrefInt("totalAdsClicked"));
    }

    @Test
    public void adsLoadAgainWhenTheActivityIsCreatedAgain() {
        startWith("fb_ads");
        controller.pause().stop().destroy();
        startApp();
        assertBannerShown(R.id.fb_banner_container);
        // Exactly one child shows that recreating the activity did not add the Facebook banner
        // twice.
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.fb_banner_container)).getChildCount());
        prefs().putAdsPrefString("ad_network", "mopub");
        controller.pause().stop().destroy();
        startApp();
        showAd(URL, true);
    }
}
