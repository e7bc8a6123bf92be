// Stand-in for the Facebook Audience Network SDK's AdError: what onError receives. The stand-in
// ads always fill, so none is ever created by them.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
