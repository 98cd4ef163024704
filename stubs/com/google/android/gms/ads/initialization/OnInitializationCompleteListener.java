/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry serves: only the members this app
 * calls, under their real names. It shows no ads and makes no network call.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
