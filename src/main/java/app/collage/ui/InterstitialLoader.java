/*
 * Load callback for an interstitial ad: it stores a loaded ad on the activity, or null after a
 * failed load. It also attaches the callback that clears that field when the shown ad ends.
 */
package app.collage.ui;

import android.util.Log;

import com.collage.collagelibrary.CollageActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoader extends InterstitialAdLoadCallback {
    public final CollageActivity activity;

    public InterstitialLoader(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("interstitialAd==>", loadAdError.getMessage());
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        Log.i("interstitialAd==>", "onAdLoaded");
        // The callback keeps this loader, so it clears the same activity field that was just set.
        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
    }
}
