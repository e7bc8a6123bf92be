// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the result handed to an
// OnInitializationCompleteListener. The app only receives it, so it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
