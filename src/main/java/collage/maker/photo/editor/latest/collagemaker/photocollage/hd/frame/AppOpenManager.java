package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AppOpenFullScreenCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApplication application;
    public Activity currentActivity;

    // Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
    public long loadTime = 0;
    /**
     * Static so the full-screen callback can set it; it blocks a second show while one is on
     * screen.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        // Tracks the current activity because showing the ad needs one.
        this.application.registerActivityLifecycleCallbacks(this);
        // Register for the lifecycle events handled in onStart().
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** LifecycleObserver methods */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // skipAds is set while the splash interstitial is up, so no app open ad stacks on top of
        // it.
        if (!MyApplication.skipAds) {
            // Show the ad (if available) when the app moves to foreground.
            if (!isShowingAd && isAdAvailable()) {
                Log.d("AppOpenManager", "Will show ad.");
                AppOpenFullScreenCallback appOpenFullScreenCallback = new AppOpenFullScreenCallback(AppOpenManager.this);
                // The callback must be attached before showing so dismissal resets the flag and
                // triggers a reload.
                appOpenAd.setFullScreenContentCallback(appOpenFullScreenCallback);
                appOpenAd.show(currentActivity);
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                // Either nothing is loaded or an ad is already showing; loadAd returns early if a
                // valid ad exists.
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    /** Request an ad. */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // A fresh callback per request; a failed load leaves appOpenAd null, so the next onStart
        // tries again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Stamped at load time for the four-hour expiry check.
                        loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                };
        AppOpenAd.load(application, MyApplication.adUnitId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // An ad expires four hours after it was loaded.
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
    }


    /** ActivityLifecycleCallback methods */
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override public void onActivityStopped(Activity activity) {}

    @Override public void onActivityPaused(Activity activity) {}

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, so a show before the next start or resume
        // may get null.
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}
}
