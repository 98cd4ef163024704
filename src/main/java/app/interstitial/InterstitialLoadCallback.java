package app.interstitial;

import android.util.Log;

import com.collage.creationlibrary.MyPhotos;

import d.d.b.a.a.m;

public class InterstitialLoadCallback extends d.d.b.a.a.b0.b_2 {
    public final MyPhotos photos;

    public InterstitialLoadCallback(MyPhotos photos) {
        this.photos = photos;
    }

    @Override
    public void a(m error) {
        // Load failure logs the error's b field and leaves no ad.
        Log.i("interstitialAd==>", error.b);
        photos.interstitialAd = null;
    }

    @Override
    public void b(Object o) {
        // Cast fails with ClassCastException if the loaded object is another type.
        d.d.b.a.a.b0.a_2 ad = (d.d.b.a.a.b0.a_2) o;
        photos.interstitialAd = ad;
        Log.i("interstitialAd==>", "onAdLoaded");
        // Registered after storing, so dismissal can clear this exact ad.
        ad.b(new InterstitialContentCallback(this));
    }
}
