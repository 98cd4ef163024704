/*
 * Tests app start-up under Robolectric. It covers the first-launch timestamp kept in default
 * shared preferences and the app-open ad cycle driven by process lifecycle events. It also covers
 * the splash screen's start button with and without storage permissions, and the install-referrer
 * broadcast handled by PackageStatusReceiver. setUp creates the providers and resets the static
 * flags MyApplication.skipAds and AppOpenManager.isShowingAd, which the tests read to observe ad
 * state.
 */
package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.collage.startscreen.ImageSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1-3: app start, the splash screen and the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The default shared preferences hold the FIRST_LAUNCH, REFERRER_DATA and REFERRER_DATE
        // keys checked below.
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        AppProviders.start();
        // Statics outlive a test in Robolectric's sandbox; a new process starts with these.
        MyApplication.skipAds = false;
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void firstLaunchIsKeptAcrossStarts() {
        // The application was already created before the test, so the key exists; the -1 default
        // would fail the positive check.
        long first = preferences.getLong("FIRST_LAUNCH", -1);
        assertTrue(first > 0);
        // Overwriting with 1 and running onCreate again shows that start-up does not replace an
        // existing value.
        preferences.edit().putLong("FIRST_LAUNCH", 1L).apply();
        app.onCreate();
        assertEquals(1L, preferences.getLong("FIRST_LAUNCH", -1));
    }

    @Test
    public void foregroundLoadsAnAppOpenAdThenShowsIt() {
        // ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, so events can be fed to it
        // directly; a STOP then START pair mimics the app leaving and returning to the foreground.
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Nothing was loaded yet: this foreground only loads one.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd);

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // runOneTask runs only the next posted task, which is enough for the ad to be showing; the
        // flag is cleared once the remaining tasks run.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(AppOpenManager.isShowingAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void startButtonOpensImageSelectionAndUsesTheInterstitial() {
        // With both storage permissions already granted, the start button goes on without a
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StartWithSplashScreen splash = Robolectric.buildActivity(StartWithSplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash screen's interstitial is loaded once setup and posted work are done.
        assertNotNull(splash.interstitialAd);

        splash.findViewById(R.id.btn_startapp).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), next.getComponent().getClassName());
        // skipAds is set while the app moves on to image selection; after the looper idles, the
        // interstitial is released and skipAds is cleared again.
        assertTrue(MyApplication.skipAds);
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splash.interstitialAd);
        assertFalse(MyApplication.skipAds);
    }

    @Test
    public void startButtonAsksForMissingPermissionsAndGoesOnOnlyOnceGranted() {
        // Runs the flow twice, denied and then granted, each time with a new splash activity.
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            StartWithSplashScreen splash = Robolectric.buildActivity(StartWithSplashScreen.class).setup().get();
            splash.findViewById(R.id.btn_startapp).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The request covers two permissions. Robolectric records it as a REQUEST_PERMISSIONS
            // activity start, which is consumed here so the next read sees only what follows the
            // result.
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            assertEquals(2, request.requestedPermissions.length);
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());

            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Image selection starts only for a granted result; a denied result starts nothing, or
            // some other activity.
            assertEquals(result == PackageManager.PERMISSION_GRANTED, next != null && ImageSelectActivity.class.getName().equals(next.getComponent().getClassName()));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void referrerIsStoredOnceAndReachesTheSplashScreen() {
        ActivityController<StartWithSplashScreen> splash = Robolectric.buildActivity(StartWithSplashScreen.class).setup();
        List<Intent> updates = new ArrayList<>();
        // A local receiver for ACTION_UPDATE_DATA counts the updates the referrer handling sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("ACTION_UPDATE_DATA"));

        // Sent through the application so it reaches the receiver registered for that action;
        // idling delivers it.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=first"));
        shadowOf(Looper.getMainLooper()).idle();
        long date = preferences.getLong("REFERRER_DATE", -1);
        assertEquals("utm_source=first", preferences.getString("REFERRER_DATA", null));
        assertEquals(1, updates.size());

        // Calling the receiver directly with a second referrer changes neither stored value, so
        // only the first referrer is kept.
        new PackageStatusReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=second"));
        assertEquals("utm_source=first", preferences.getString("REFERRER_DATA", null));
        assertEquals(date, preferences.getLong("REFERRER_DATE", -1));
        splash.pause();
    }

    @Test
    public void wrongActionOrMissingExtrasStoreNothing() {
        PackageStatusReceiver receiver = new PackageStatusReceiver();
        receiver.onReceive(app, new Intent("android.intent.action.VIEW").putExtra("referrer", "x"));
        receiver.onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER"));
        receiver.onReceive(app, null);
        assertFalse(preferences.contains("REFERRER_DATE"));
        assertFalse(preferences.contains("REFERRER_DATA"));
    }
}
