// Stand-in for the MoPub SDK's SdkInitializationListener: told once MoPub.initializeSdk has
// finished.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
