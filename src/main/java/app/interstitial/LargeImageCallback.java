/*
 * An ads SDK initialization listener that keeps nothing from its activity argument; completion is
 * received but no action follows.
 */
package app.interstitial;

import com.collage.creationlibrary.LargeImageActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class LargeImageCallback implements OnInitializationCompleteListener {
    public LargeImageCallback(LargeImageActivity activity) {
    }

    /**
     * The status argument is never read.
     */
    @Override
    public void onInitializationComplete(InitializationStatus status) {

    }
}
