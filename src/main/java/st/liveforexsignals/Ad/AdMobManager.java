/*
 * Wraps the AdMob SDK for one banner and one interstitial, and reports readiness and skips to the
 * AdManager given to setListener. In test mode the constructor swaps in test settings and starts
 * SDK initialization, and that completion loads only the interstitial. Outside test mode nothing
 * is initialized or loaded until the owner calls initialize or load. The banner needs
 * setParentView first, because its view is looked up there. Interstitial loads chain themselves:
 * each close clears the loaded flag and starts a new load, while showInterstitial limits how often
 * a loaded ad is shown.
 */
package st.liveforexsignals.Ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

import st.liveforexsignals.R;
import st.liveforexsignals.Start;
import st.liveforexsignals.SubscriptionHelper;

public class AdMobManager {
    /**
     * These flags start false and are set only by the ad listeners, so they reflect the outcome of
     * the most recent load.
     */
    private boolean bannerLoaded = false, interstitialLoaded = false;
    private AdView bannerView;
    private String interstitialAdId;
    private Context context;
    private InterstitialAd interstitialAd;
    private View parentView;
    private int showCounter = 5;
    private AdMobCallback listener;
    private SubscriptionHelper helper;

    public AdMobManager(Context context, boolean testAds) {
        this.context = context;
        helper = new SubscriptionHelper(context);
        context.getResources().getString(R.string.adsense_app_id);
        interstitialAdId = context.getResources().getString(R.string.adsense_interstitial_id);
        // Test mode replaces the interstitial unit and registers a test device before
        // initializing, so the configuration is in place for every request made after
        // initialization.
        if (testAds) {
            interstitialAdId = "ca-app-pub-3940256099942544/1033173712";

            List<String> testDevices = Arrays.asList("4771B8B1FC321D58D1221DF5DD2E5C88");
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
            MobileAds.setRequestConfiguration(configuration);
            initialize();
        }

    }

    public void initialize() {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
               load(false,true);
            }
        });
    }
    /**
     * Throws if parentView is unset or has no adView, since nothing here checks for null. Each
     * call sets a new listener and requests a new banner into the same view.
     */
    private void loadBanner() {
            bannerView = parentView.findViewById(R.id.adView);
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    bannerLoaded = false;
                }
                @Override
                public void onAdLoaded() {
                    // The listener is told before bannerLoaded is set, so a listener that reads
                    // isBannerLoaded inside onAdReady still sees the earlier value.
                    listener.onAdReady("adsense");
                    bannerLoaded = true;
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerView.loadAd(adRequest);
    }

    public void load(boolean gBanner, boolean gInterstitial){
        if (gBanner) {
            loadBanner();
        }
        if (gInterstitial) {
            loadInterstitial();
        }
    }
    public AdRequest buildAdRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adRequest.isTestDevice(context);
        return adRequest;
    }

    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    public boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    /**
     * Builds a new InterstitialAd on each call, but only while no ad is loaded, so a loaded ad
     * waiting to be shown is not replaced.
     */
    public void loadInterstitial() {
        try {
            if (!interstitialLoaded) {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(interstitialAdId);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Clearing the flag before reloading lets the guard in loadInterstitial
                        // pass, so each closed ad is followed by a new load.
                        interstitialLoaded = false;
                        loadInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialLoaded = false;
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e("QWE", "full ad Loaded Success..");

                        interstitialLoaded = true;
                    }

                    @Override
                    public void onAdOpened() {
                        // The listener hears onAdSkipped as soon as the ad opens, not when it is
                        // closed.
                        listener.onAdSkipped();
                    }

                    @Override
                    public void onAdClicked() { helper.recordAdClick();  }
                });
                interstitialAd.loadAd(buildAdRequest());
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public void pauseBanner() {
        if (bannerView != null)
            bannerView.pause();
    }

    public void resumeBanner() {
        if (bannerView != null)
            bannerView.resume();
    }

    public void destroyBanner() {
        if (bannerView != null)
            bannerView.destroy();
    }

    public void setParentView(View view) {
        this.parentView = view;
    }

    public void setListener(AdManager parent) {
        this.listener = parent;
    }

    /**
     * The counter rises on every call, even when no ad is ready, and a show resets it to 0. After
     * a show, calls one to four skip and the fifth reaches 5 and shows. The first call ever
     * reaches 6, so an ad can show at once. The decision runs later on the UI thread through
     * Start.activity, so onAdSkipped may arrive after this method returns.
     */
    public void showInterstitial() {

        showCounter++;
        try {
            Start.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded() && showCounter > 4) {
                            interstitialAd.show();
                            showCounter = 0;
                        } else {
                            listener.onAdSkipped();
                        }
                    } else {
                        listener.onAdSkipped();
                    }

                }
            });
        } catch (Exception e) {
            e.getStackTrace();
            listener.onAdSkipped();
        }
    }

    public interface AdMobCallback {
        void onAdReady(String type);
        void onAdSkipped();
    }
}
