// Stand-in for the Google Mobile Ads SDK's LoadAdError: what onAdFailedToLoad receives. The
// stand-in ads always fill, so none is ever created by them.
package com.google.android.gms.ads;

public class LoadAdError {
}
