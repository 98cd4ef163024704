/*
 * Reacts to the full-screen lifecycle of an interstitial ad. When the ad closes or fails to show,
 * it drops the activity's reference to the ad and clears MyApplication.skipAds.
 */
package app.collage.ui;

import android.util.Log;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.MyApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback extends FullScreenContentCallback {
    public final InterstitialLoader owner;

    public InterstitialCallback(InterstitialLoader loader) {
        owner = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Both end paths set the same state, so the flag is false whichever way the ad ends.
        MyApplication.skipAds = false;
        owner.activity.interstitialAd = null;
        Log.d("interstitialAd==>", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.skipAds = false;
        owner.activity.interstitialAd = null;
        Log.d("interstitialAd==>", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was shown.");
    }
}
