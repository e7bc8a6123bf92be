/*
 * Drives Audience Network banner and interstitial loading, with this object as the single listener
 * for both ad types; it tells them apart by placement id. The constructor builds both placement
 * ids and initializes the SDK. It loads the interstitial only if the SDK reports itself
 * initialized right after that call. Ad objects and load configs are created on first load and
 * reused, until destroy clears them so the next loadAds builds new ones. Load results set
 * bannerLoaded and interstitialLoaded, and readiness, skips and dismissals go to the AdManager
 * given to setListener.
 */
package st.liveforexsignals.Ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import st.liveforexsignals.R;
import st.liveforexsignals.SubscriptionHelper;

public class FacebookAdManager implements AdListener, InterstitialAdListener {
    private InterstitialAd interstitialAd;
    private AdView bannerView;
    private String interstitialPlacementId;
    private String bannerPlacementId;
    private AdView.AdViewLoadConfig bannerLoadConfig;
    private InterstitialAd.InterstitialAdLoadConfigBuilder interstitialConfigBuilder;
    private Context context;
    private boolean bannerLoaded = false, interstitialLoaded = false;
    private FacebookAdCallback listener;
    private View parentView;
    private String myDeviceId = "";
    private String placementPrefix = "";
    private AdSize bannerSize = AdSize.BANNER_HEIGHT_50;
    int adCounter = 5;
    private SubscriptionHelper prefs;

    public FacebookAdManager(Context context, boolean testAds) {

        this.context = context;
        prefs = new SubscriptionHelper(context);
        if (testAds) {
            myDeviceId = "1b6a9c64-3a53-45a0-bb27-ffe461d84e34";
            // In test mode this prefix is prepended to both placement ids. Otherwise placementPrefix
            // stays empty and the resource ids are used unchanged.
            placementPrefix = "IMG_16_9_LINK#";
            AdSettings.addTestDevice(myDeviceId);
        }
        bannerPlacementId = placementPrefix + context.getResources().getString(R.string.fb_banner_id);
        interstitialPlacementId = placementPrefix + context.getResources().getString(R.string.fb_interstitial_id);

        AudienceNetworkAds.initialize(context);

        if (AudienceNetworkAds.isInitialized(context))
            loadAds(false, true);
    }

    /**
     * A banner request needs setParentView first. The view is created once, placed as the only
     * child of the banner container, and later calls only reload it. The interstitial likewise
     * keeps one config builder, and each load builds a fresh config from it.
     */
    public void loadAds(boolean loadBanner, boolean loadFull) {
        if (loadBanner) {
            if (bannerView == null) {
                bannerView = new AdView(context, bannerPlacementId, bannerSize);
                bannerLoadConfig = bannerView.buildLoadAdConfig().withAdListener(this).build();
                LinearLayout container = parentView.findViewById(R.id.fb_banner_container);
                container.removeAllViews();
                container.addView(bannerView);
            }
            bannerView.loadAd(bannerLoadConfig);
        }
        if (loadFull) {
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(context, interstitialPlacementId);
                interstitialConfigBuilder = interstitialAd.buildLoadAdConfig();
                interstitialConfigBuilder.withAdListener(this);
                interstitialConfigBuilder.withCacheFlags(CacheFlag.ALL);
            }
            interstitialAd.loadAd(interstitialConfigBuilder.build());
        }
    }


    /**
     * After a show the counter is 0, and only skipped calls raise it. So the next calls see 0, 1,
     * 2 and 3 and skip, and the fifth call, at 4, shows again if an ad is loaded. Starting at 5
     * lets the first loaded ad show at once. Every call that does not show reports onAdSkipped.
     */
    public void showInterstitial() {
        Log.e("QWE", "Dispaly Add.." + adCounter + " is ad loaded " + (interstitialAd != null && interstitialAd.isAdLoaded()));

        if (interstitialAd != null && interstitialAd.isAdLoaded() && adCounter > 3) {
            adCounter = 0;
            interstitialAd.show();
        } else {
            adCounter++;
            listener.onAdSkipped();
        }
    }

    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    public boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    public void setParentView(View view) {
        // A null view is ignored, so the last non-null view stays in use.
        if (view != null)
            this.parentView = view;
    }

    public void setListener(AdManager parent) {
        this.listener = parent;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad) {
        prefs.recordAdClick();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissal reports a skip so the caller can continue, then reuses the stored builder to
        // queue the next interstitial.
        listener.onAdSkipped();
        interstitialAd.loadAd(interstitialConfigBuilder.build());
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Any placement other than the banner's is treated as the interstitial.
        if (ad.getPlacementId().equals(bannerPlacementId))
            bannerLoaded = false;
        else
            interstitialLoaded = false;

        Log.e("QWE", "Error Loading Ad " + error.getErrorMessage());
        String ad_network = prefs.getAdsPrefString("ad_network");

        if (ad_network.equals("fb_ads")) {

        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("QWE", "Dispaly Add.." + ad.getPlacementId());

        // Only the banner notifies the listener; a loaded interstitial just sets its flag and
        // waits for showInterstitial.
        if (ad.getPlacementId().equals(bannerPlacementId)) {
            bannerLoaded = true;
            listener.onAdReady("fb_ads");
            Log.e("QWE", "Banner Ad Loaded ");
        }
        if (ad.getPlacementId().equals(interstitialPlacementId)) {
            Log.e("QWE", "interstitial Ad loaded");

            interstitialLoaded = true;
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }


    public interface FacebookAdCallback {
        void onAdReady(String type);
        void onAdSkipped();
    }
}
