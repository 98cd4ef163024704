/*
 * Application class that installs MultiDex, records the first launch time once, reads the app open
 * ad unit id, starts the ads SDK and creates the AppOpenManager. Its static skipAds and adUnitId
 * fields are shared with the ad classes.
 */
package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;

public class MyApplication extends MultiDexApplication {
    // Set while an interstitial is shown so the app open ad is skipped.
    public static Boolean skipAds = false;

    /**
     * Null until onCreate reads it from resources; AppOpenManager passes it to AppOpenAd.load.
     */
    public static String adUnitId = null;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The contains check makes FIRST_LAUNCH keep the first launch's time in milliseconds since
        // the epoch; later launches leave it as is.
        if (!preferences.contains("FIRST_LAUNCH")) {
            Date date = new Date();
            preferences.edit().putLong("FIRST_LAUNCH", date.getTime()).apply();
        }

        adUnitId = getResources().getString(R.string.admob_app_open);

        // Initialize the ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }

        });


        // Created after adUnitId is set, because its lifecycle callbacks may load an ad. The
        // instance isn't stored: its constructor registers it for activity and process lifecycle
        // callbacks, and those registrations keep it reachable.
        new AppOpenManager(this);

    }

}
