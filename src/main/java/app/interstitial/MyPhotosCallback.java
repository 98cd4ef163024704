package app.interstitial;

import com.collage.creationlibrary.MyPhotos;

/**
 * Callback whose method does nothing; the photos argument is never stored.
 */
public class MyPhotosCallback implements d.d.b.a.a.z.c_2 {
    public MyPhotosCallback(MyPhotos myPhotosCallback) {
    }

    @Override
    public void a(d.d.b.a.a.z.b_2 ad) {

    }
}
