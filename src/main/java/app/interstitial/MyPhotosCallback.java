/*
 * An initialization-complete listener for MyPhotos; the constructor keeps no reference and the
 * completion handler ignores the status it receives.
 */
package app.interstitial;

import com.collage.creationlibrary.MyPhotos;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyPhotosCallback implements OnInitializationCompleteListener {
    public MyPhotosCallback(MyPhotos photos) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {

    }
}
