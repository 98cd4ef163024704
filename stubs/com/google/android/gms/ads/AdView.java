/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry serves: only the members this app
 * calls, under their real names. It shows no ads and makes no network call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view where the banner would be. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Does nothing, unlike the SDK, which requests and shows a banner here.
     */
    public void loadAd(AdRequest request) {
    }
}
