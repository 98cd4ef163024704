package app.interstitial;

import com.collage.creationlibrary.LargeImageActivity;

/**
 * Callback whose method does nothing; the activity argument is never stored.
 */
public class LargeImageCallback implements d.d.b.a.a.z.c_2 {
    public LargeImageCallback(LargeImageActivity largeImageCallback) {
    }

    @Override
    public void a(d.d.b.a.a.z.b_2 ad) {

    }
}
