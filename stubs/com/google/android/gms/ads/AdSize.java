/* Stand-in for Google Mobile Ads, which no registry here serves: called members only. No ad
 * service exists here, so it serves no ad: every load ends in onAdFailedToLoad. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
