package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.ads.AppOpenFullScreenCallback;

import b.m.e_2;
import b.m.h;
import b.m.q;
import b.m.r;

import d.d.b.a.a.m;
import d.d.b.a.a.o;
import d.d.b.a.a.v.a_2;
import d.d.b.a.e.a.bu2;
import d.d.b.a.e.a.du2;
import d.d.b.a.e.a.ft2;
import d.d.b.a.e.a.gt2;
import d.d.b.a.e.a.hd;
import d.d.b.a.e.a.j1;
import d.d.b.a.e.a.k1;
import d.d.b.a.e.a.nn2;
import d.d.b.a.e.a.nt2;
import d.d.b.a.e.a.u;
import d.d.b.a.e.a.vt2;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements h, Application.ActivityLifecycleCallbacks {
    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed.
     */
    public a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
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
        r.j.g.a(this);
    }

    /** LifecycleObserver methods */
    @q(e_2.a_2.ON_START)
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
                appOpenAd.a(appOpenFullScreenCallback);
                appOpenAd.b(currentActivity);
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
                new a_2.a_3() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void b(Object ad) {
                        appOpenAd = (a_2) ad;
                        // Stamped at load time for the four-hour expiry check.
                        loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void a(m loadAdError) {
                    }

                };
        j1 request = new j1();
        request.d.add("B3EEABB8EE11C2BE770B684D95219ECB");

        k1 requet = new k1(request);
        String unitId = MyApplication.adUnitId;
        a_2.a_3 callback = loadCallback;
        // Both checks run before any remote call, so a null context or unit id fails fast.
        o.e(application, "Context cannot be null.");
        o.e(unitId, "adUnitId cannot be null.");
        hd adapterCreator = new hd();
        ft2 requestParcelFactory = ft2.a;
        try {
            gt2 adSize = gt2.b();
            bu2 clientFactory = du2.g.b;
            u adManager = (u) new vt2(clientFactory, application, adSize, unitId, adapterCreator).d(application, false);
            // Portrait orientation.
            nt2 orientation = new nt2(1);
            // The remote manager may be null, in which case no request is sent and no callback
            // fires.
            if (adManager != null) {
                adManager.Y0(orientation);
                adManager.M1(new nn2(callback, unitId));
                adManager.S(requestParcelFactory.a(application, requet));
            }
        } catch (RemoteException e) {
            // Remote call failures are logged and swallowed, leaving appOpenAd unchanged.
            d.d.b.a.a.y.a_2.N2("#007 Could not call remote method.", e);
        }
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
