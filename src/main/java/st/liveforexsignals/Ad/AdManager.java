/*
 * Fans app-wide ad calls out to three network managers. The constructor builds all three with the
 * same context and registers itself as their callback, but initializes only the AdMob one.
 * Loading, readiness checks and showing go to the network chosen at call time, while view setup
 * and destroy reach every manager. Events from the managers are forwarded to one AdEventListener,
 * which may be absent.
 */
package st.liveforexsignals.Ad;

import android.content.Context;
import android.view.View;

import st.liveforexsignals.SubscriptionHelper;

/**
 * Owns one manager per ad network and routes each call to the one named by the "ad_network"
 * preference: "adsense" (also when empty), "fb_ads" or "mopub".
 */
public class AdManager implements AdMobManager.AdMobCallback, FacebookAdManager.FacebookAdCallback, MoPubAdManager.MoPubAdCallback {
    private AdMobManager adMobManager;
    private FacebookAdManager facebookAdManager;
    private MoPubAdManager moPubAdManager;
    private SubscriptionHelper prefs;
    private AdEventListener listener;

    public AdManager(Context context) {
        prefs = new SubscriptionHelper(context);
        adMobManager = new AdMobManager(context, false);
        adMobManager.setListener(this);
        adMobManager.initialize();
        facebookAdManager = new FacebookAdManager(context, false);
        facebookAdManager.setListener(this);
        moPubAdManager = new MoPubAdManager(context, false);
        moPubAdManager.setListener(this);
    }

    /**
     * Read afresh on each call, so a changed preference redirects the next call without rebuilding
     * this object.
     */
    private String network() {
        return prefs.getAdsPrefString("ad_network");
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Every manager gets the same root view, so whichever network is chosen later can place its
     * banner.
     */
    public void initBanners(View rootView) {
        adMobManager.setParentView(rootView);
        facebookAdManager.setParentView(rootView);
        moPubAdManager.setParentView(rootView);
    }

    public void loadAds(boolean banner, boolean interstitial) {
        switch (network()) {
            case "fb_ads":
                facebookAdManager.loadAds(banner, interstitial);
                break;
            case "mopub":
                moPubAdManager.load(banner, interstitial);
                break;
            // Any value other than the two named ones, the empty string included, falls through to
            // AdMob.
            default:
                adMobManager.load(banner, interstitial);
                break;
        }
    }

    public boolean isBannerLoaded() {
        switch (network()) {
            case "fb_ads":
                return facebookAdManager.isBannerLoaded();
            case "mopub":
                return moPubAdManager.isBannerLoaded();
            default:
                return adMobManager.isBannerLoaded();
        }
    }

    public boolean isInterstitialLoaded() {
        switch (network()) {
            case "fb_ads":
                return facebookAdManager.isInterstitialLoaded();
            case "mopub":
                return moPubAdManager.isInterstitialLoaded();
            default:
                return adMobManager.isInterstitialLoaded();
        }
    }

    public void showInterstitial() {
        switch (network()) {
            case "fb_ads":
                facebookAdManager.showInterstitial();
                break;
            case "mopub":
                moPubAdManager.showInterstitial();
                break;
            default:
                adMobManager.showInterstitial();
                break;
        }
    }

    /**
     * Only the AdMob banner and MoPub are paused here; the Facebook manager is not touched, and
     * resume below mirrors this.
     */
    public void pause() {
        adMobManager.pauseBanner();
        moPubAdManager.onPause();
    }

    public void resume() {
        adMobManager.resumeBanner();
        moPubAdManager.onResume();
    }

    public void destroy() {
        adMobManager.destroyBanner();
        facebookAdManager.destroy();
        moPubAdManager.destroy();
    }

    /**
     * Callbacks that arrive after this are ignored instead of reaching the old listener.
     */
    public void onActivityDestroyed() {
        listener = null;
    }

    /**
     * A ready ad from any manager is reported onward as a loaded banner, with its type string
     * passed as the network.
     */
    @Override
    public void onAdReady(String type) {
        if (listener != null) {
            listener.onBannerLoaded(type);
        }
    }

    /**
     * A skipped ad is reported as a closed interstitial.
     */
    @Override
    public void onAdSkipped() {
        if (listener != null) {
            listener.onInterstitialClosed();
        }
    }

    public interface AdEventListener {
        void onBannerLoaded(String network);

        void onInterstitialClosed();
    }
}
