// Stand-in for the Facebook Audience Network SDK's AdSize: the banner size constant the app uses.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
