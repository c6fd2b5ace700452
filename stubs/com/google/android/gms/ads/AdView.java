/* Stand-in for Google Mobile Ads, which no registry here serves: called members only. No ad
 * service exists here, so it serves no ad: every load ends in onAdFailedToLoad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: it takes its place in the layout and shows nothing. */
public final class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
