/*
 * A video lifecycle listener whose constructor ignores its activity and whose video-end handler
 * does nothing.
 */
package app.interstitial;

import com.collage.creationlibrary.LargeImageActivity;

import com.google.android.gms.ads.VideoController;

public class LargeImageAdListener extends VideoController.VideoLifecycleCallbacks {
    public LargeImageAdListener(LargeImageActivity activity) {
    }

    @Override
    public void onVideoEnd() {

    }
}
