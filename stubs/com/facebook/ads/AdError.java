// Stand-in for Facebook Audience Network 5.x, which the registry does not serve: ads are not rebuilt
// here, so no ad is ever filled (a load is never answered) and isAdLoaded() stays false.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE);
    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
