/*
 * Ends the interstitial's life cycle on the splash screen. When the ad is dismissed or fails to
 * show, it clears that screen's interstitialAd field and resets MyApplication.skipAds, which lets
 * AppOpenManager.onStart show app open ads again; when the ad is shown it only logs.
 */
package app.ads;

import android.util.Log;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.MyApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public InterstitialFullScreenCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    //onAdDismissed
    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.skipAds = false;
        // Dropping the used ad means the splash screen's null check won't show it a second time.
        owner.splashScreen.interstitialAd = null;
        Log.d("interstitialAd==>", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.skipAds = false;
        owner.splashScreen.interstitialAd = null;
        Log.d("interstitialAd==>", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("interstitialAd==>", "The ad was shown.");
    }
}
