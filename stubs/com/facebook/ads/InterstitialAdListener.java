// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: adds the display and
// dismiss callbacks of a shown interstitial.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
