/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry serves: only the members this app
 * calls, under their real names. It shows no ads and makes no network call.
 */
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    /** Hands a plain ad to the callback, later on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback callback) {
        // Always succeeds, where the SDK may call onAdFailedToLoad instead.
        post(() -> callback.onAdLoaded(new AppOpenAd()));
    }
}
