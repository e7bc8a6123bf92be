// Stand-in for the Google Mobile Ads SDK's MobileAds entry point: initialization completes at
// once (reported on the main thread) and there is no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus() {
                    });
                }
            }
        });
    }

    // Test device ids only change how real ads are served, so there is nothing to apply here.
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
