// Stand-in for the MoPub SDK's MoPubErrorCode: why a load failed. The stand-in ads always fill,
// so they never report one.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(1),
    INTERNAL_ERROR(2);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
