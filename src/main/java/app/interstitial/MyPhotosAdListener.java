/*
 * A video lifecycle listener for MyPhotos that stores nothing and ignores the end of video
 * playback.
 */
package app.interstitial;

import com.collage.creationlibrary.MyPhotos;

import com.google.android.gms.ads.VideoController;

public class MyPhotosAdListener extends VideoController.VideoLifecycleCallbacks {

    public MyPhotosAdListener(MyPhotos photos) {

    }

    @Override
    public void onVideoEnd() {

    }
}
