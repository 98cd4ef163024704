/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry serves: only the members this app
 * calls, under their real names. It shows no ads and makes no network call.
 */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    /** Hands a plain ad to the callback, later on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        // Never fails, unlike the SDK's load.
        post(() -> callback.onAdLoaded(new InterstitialAd()));
    }
}
