// Stand-in for the Facebook Audience Network SDK's CacheFlag: which interstitial assets to cache.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
