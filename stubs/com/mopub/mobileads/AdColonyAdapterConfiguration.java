// Stand-in for the MoPub AdColony adapter's AdColonyAdapterConfiguration: the app only uses its
// class name as a mediation configuration key.
package com.mopub.mobileads;

public class AdColonyAdapterConfiguration {
}
