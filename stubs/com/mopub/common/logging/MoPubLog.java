// Stand-in for the MoPub SDK's MoPubLog: only its log level enum is used.
package com.mopub.common.logging;

public class MoPubLog {
    private MoPubLog() {
    }

    public enum LogLevel {
        NONE,
        INFO,
        DEBUG
    }
}
