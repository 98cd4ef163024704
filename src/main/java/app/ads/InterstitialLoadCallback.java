package app.ads;

import android.util.Log;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.StartWithSplashScreen;

import d.d.b.a.a.b0.a_2;
import d.d.b.a.a.b0.b_2;
import d.d.b.a.a.m;

/**
 * Load callback for the splash interstitial; stores the loaded ad on the splash screen.
 */
public class InterstitialLoadCallback extends b_2 {
    public final StartWithSplashScreen splashScreen;

    public InterstitialLoadCallback(StartWithSplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void b(Object loadedAd) {
        a_2 interstitialAd = (a_2) loadedAd;
        // The interstitialAd reference will be null until
        // an ad is loaded.
        splashScreen.interstitialAd = interstitialAd;
        Log.i("interstitialAd==>", "onAdLoaded");

        // Attaches the full-screen callback right after loading so dismissal and failure are
        // handled before any show.
        interstitialAd.b(new InterstitialFullScreenCallback(this));
    }

    @Override
    public void a(m loadAdError) {
        // Handle the error
        Log.i("interstitialAd==>",loadAdError.b);

        // Clears any earlier ad so the start button skips showing one.
        splashScreen.interstitialAd = null;
    }
}
