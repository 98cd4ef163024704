/*
 * Receives the ad SDK's initialization result and ignores it; the init task passed to the
 * constructor is not kept.
 */
package app.collage.ui;

import com.collage.collagelibrary.CollageActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InitListener implements OnInitializationCompleteListener {
    public InitListener(CollageActivity.InitTask task) {}

    @Override
    public void onInitializationComplete(InitializationStatus status) {}
}
