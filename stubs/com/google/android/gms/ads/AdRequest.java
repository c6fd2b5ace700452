/* Stand-in for Google Mobile Ads, which no registry here serves: called members only. No ad
 * service exists here, so it serves no ad: every load ends in onAdFailedToLoad. */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
