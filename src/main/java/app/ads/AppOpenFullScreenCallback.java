package app.ads;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.AppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callbacks for the app open ad; they keep the shared showing flag in step with the
 * ad's state.
 */
public class AppOpenFullScreenCallback extends FullScreenContentCallback {

   public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        // Set the reference to null so isAdAvailable() returns false.
        manager.appOpenAd = null;
        // Cleared before reloading so the next onStart is not blocked by a stale showing state.
        AppOpenManager.isShowingAd = false;

        // Requests a replacement right away, since the dismissed ad was just dropped.
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        AppOpenManager.isShowingAd = true;
    }
}
