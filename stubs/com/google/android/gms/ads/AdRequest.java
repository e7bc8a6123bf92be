// Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request built by its Builder.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    private AdRequest() {
    }

    // The stand-in device is never registered as a test device.
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
