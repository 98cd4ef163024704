package app.interstitial;

import com.collage.creationlibrary.LargeImageActivity;

import d.d.b.a.a.s;

/**
 * Listener with an empty override; the constructor ignores its activity argument.
 */
public class LargeImageAdListener extends s.a_2 {
    public LargeImageAdListener(LargeImageActivity largeImageAdListener) {
    }

    @Override
    public void a() {

    }
}
