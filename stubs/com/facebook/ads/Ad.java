// Stand-in for the Facebook Audience Network SDK's Ad: any ad, known by its placement id.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
