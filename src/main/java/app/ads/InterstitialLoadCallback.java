/*
 * Receives the result of the interstitial load that StartWithSplashScreen starts. On success it
 * stores the ad on that activity and attaches an InterstitialFullScreenCallback; on failure it
 * logs the message and leaves the field null.
 */
package app.ads;

import android.util.Log;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.StartWithSplashScreen;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final StartWithSplashScreen splashScreen;

    public InterstitialLoadCallback(StartWithSplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The interstitialAd reference will be null until
        // an ad is loaded.
        splashScreen.interstitialAd = interstitialAd;
        Log.i("interstitialAd==>", "onAdLoaded");

        // The full-screen callback is given this object so it can reach the same splash screen and
        // clear its field once the ad closes.
        interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
        Log.i("interstitialAd==>",loadAdError.getMessage());

        splashScreen.interstitialAd = null;
    }
}
