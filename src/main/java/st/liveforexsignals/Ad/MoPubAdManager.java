/*
 * Runs MoPub banners and interstitials and reports to the AdManager given to setListener. The
 * constructor picks the unit ids, switching both to test units in test mode, and starts SDK
 * initialization, whose completion loads the interstitial. load acts only once the SDK reports
 * itself initialized. Before that it restarts initialization, and that completion loads only the
 * interstitial, so a banner has to be requested again. This object is the interstitial listener:
 * each dismissal clears the loaded flag, reports a skip and starts the next load.
 */
package st.liveforexsignals.Ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdColonyAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.HashMap;
import java.util.Map;

import st.liveforexsignals.R;
import st.liveforexsignals.Start;
import st.liveforexsignals.SubscriptionHelper;

public class MoPubAdManager implements MoPubInterstitial.InterstitialAdListener {
    private boolean bannerLoaded = false, interstitialLoaded = false;
    private String interstitialAdUnitId;
    private String bannerAdUnitId;
    private MoPubInterstitial interstitial;
    private MoPubView banner;
    private Context context;
    private View parentView;
    int adCounter = 5;
    private MoPubAdCallback listener;
    private SubscriptionHelper helper;
    public MoPubAdManager(Context context, boolean isTestMode) {
        this.context = context;
        helper = new SubscriptionHelper(context);
        bannerAdUnitId = this.context.getResources().getString(R.string.mop_banner_id);
        interstitialAdUnitId = this.context.getResources().getString(R.string.mop_interstitial_id);
        if (isTestMode) {
            bannerAdUnitId = "b195f8dd8ded45fe847ad89ed1d016da";
            interstitialAdUnitId = "24534e1901884e398f1253216226017e";
        }

        initSdk();
    }

    public void initSdk() {

        Map<String, String> config = new HashMap<>();
        config.put("appId", "YOUR_ADCOLONY_APP_ID");
        // The interstitial unit id doubles as the id the SDK is initialized with, and AdColony is
        // passed in as a mediated network together with its config map.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(interstitialAdUnitId)
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(false)
                .withMediatedNetworkConfiguration(AdColonyAdapterConfiguration.class.getName(), config)
                .build();

        MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                helper.log("QWE Mopub SDK initialized");
                load(false, true);
            }
        });

    }


    public void load(boolean loadBanner, boolean loadInterstitial) {

        if(MoPub.isSdkInitialized()) {
            if (loadBanner) {
                loadBanner();
            }
            if (loadInterstitial) {
                loadInterstitial();
            }
        }else
            initSdk();
    }

    /**
     * Needs setParentView first. A missing parent view or banner view raises a
     * NullPointerException, which is caught, so no banner is requested. Each call installs a new
     * listener and requests a new ad into the same view.
     */
    public void loadBanner() {
        try {
            banner = this.parentView.findViewById(R.id.mopub_banner);
            banner.setAdUnitId(bannerAdUnitId);
            banner.setBannerAdListener(new MoPubView.BannerAdListener() {

                @Override
                public void onBannerLoaded(MoPubView banner) {
                    bannerLoaded = true;
                    listener.onAdReady("mopub");
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    bannerLoaded = false;
                    helper.log("QWE mopub onBannerFailed " + errorCode.getIntCode());
                }

                @Override
                public void onBannerClicked(MoPubView banner) {
                    helper.recordAdClick();
                }

                @Override
                public void onBannerExpanded(MoPubView banner) {
                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {
                }
            });
            banner.loadAd();
        } catch (NullPointerException e) {
            e.getStackTrace();
        }
    }

    /**
     * The interstitial is created once and bound to Start.activity rather than the stored context.
     * Loading is skipped while an ad is ready, so an ad waiting to be shown is not discarded. A
     * NullPointerException here is logged and swallowed.
     */
    public void loadInterstitial() {
        try {
            if (interstitial == null) {
                interstitial = new MoPubInterstitial(Start.activity, interstitialAdUnitId);
                interstitial.setInterstitialAdListener(this);
            }
            if (!interstitial.isReady()) {
                interstitial.load();
            }
        } catch (NullPointerException e) {
            e.getStackTrace();
            Log.e("QWE", "AdMopub.java NullPointerException " + e.getMessage());
        }
    }

    public void showInterstitial() {
        Log.e("QWE", "AdMopub.java Dispaly Add.." + adCounter + " is ad loaded " + (interstitial != null && interstitial.isReady()));
        // The counter is reset to 0 on a show and raised only on skips, so after one show the next
        // four calls skip and the fifth can show. Readiness comes from the SDK's isReady, not from
        // interstitialLoaded.
        if (interstitial != null && interstitial.isReady() && adCounter > 3) {
            adCounter = 0;
            interstitial.show();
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
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        if (banner != null)
            banner.destroy();
    }

    /**
     * Forwards pause to the SDK for Start.activity, not for the context given to the constructor;
     * onResume does the same for resume.
     */
    public void onPause() {
        MoPub.onPause(Start.activity);
    }

    public void onResume() {
        MoPub.onResume(Start.activity);
    }

    public void setParentView(View view) {
        parentView = view;
    }

    public void setListener(AdManager parent) {
        this.listener = parent;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        helper.log("QWE Mopub SDK InterstitialLoaded Success");
        interstitialLoaded = true;
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        helper.log("QWE Mopub SDK InterstitialLoaded Failed " + errorCode.getIntCode());
        interstitialLoaded = false;
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // The flag is cleared first, then the caller is told to continue, and loadInterstitial
        // requests the next ad through the same interstitial object.
        interstitialLoaded = false;
        listener.onAdSkipped();
        loadInterstitial();
    }

    public interface MoPubAdCallback {
        void onAdReady(String type);
        void onAdSkipped();
    }

}
