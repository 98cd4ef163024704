package app.interstitial;

import com.collage.creationlibrary.MyPhotos;

import d.d.b.a.a.s;

/**
 * Listener with an empty override; the constructor ignores its photos argument.
 */
public class MyPhotosAdListener extends s.a_2 {

    public MyPhotosAdListener(MyPhotos myPhotosAdListener) {

    }

    @Override
    public void a() {

    }
}
