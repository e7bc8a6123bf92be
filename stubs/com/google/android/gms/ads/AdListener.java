// Stand-in for the Google Mobile Ads SDK's AdListener, with the shrunk callback names the app
// overrides: f() closed, k() loaded, l() opened. Every callback does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void f() {
    }

    public void k() {
    }

    public void l() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
