/*
 * Handles the full-screen events of a loaded interstitial ad. When the ad is dismissed or fails to
 * show, it clears MyApplication.skipAds and nulls the ad stored on the MyPhotos instance, which it
 * reaches through the loader's photos field.
 */
package app.interstitial;

import android.util.Log;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.MyApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loader;

    public InterstitialContentCallback(InterstitialLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.skipAds = false;
        loader.photos.interstitialAd = null;
        Log.d("interstitialAd==>", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // This is the same reset as dismissal, so a failed show also drops the stored ad.
        MyApplication.skipAds = false;
        loader.photos.interstitialAd = null;
        Log.d("interstitialAd==>", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // This only logs; the stored ad stays until dismissal or failure.
        Log.d("interstitialAd==>", "The ad was shown.");
    }
}
