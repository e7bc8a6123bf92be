// Stand-in for the Facebook Audience Network SDK's AdSettings: test devices only change how real
// ads are served, so registering one has no effect here.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
