/*
 * Receives the interstitial load result for one MyPhotos instance. It stores the loaded ad in that
 * instance's interstitialAd field, or nulls the field if loading fails.
 */
package app.interstitial;

import android.util.Log;

import com.collage.creationlibrary.MyPhotos;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MyPhotos photos;

    public InterstitialLoadCallback(MyPhotos photos) {
        this.photos = photos;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Load failure logs the error's message and leaves no ad.
        Log.i("interstitialAd==>", error.getMessage());
        photos.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        photos.interstitialAd = ad;
        Log.i("interstitialAd==>", "onAdLoaded");
        // This is attached after the ad is stored, and it passes this loader so that show events
        // can reach the same MyPhotos and clear its ad.
        ad.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }
}
