/*
 * Splash activity that starts the ads SDK, requests an interstitial and, when the start button is
 * tapped, asks for storage permissions. Once they are granted it opens ImageSelectActivity, shows
 * the interstitial if one has loaded, sets skipAds so that no app open ad is shown on top of it,
 * and finishes. InterstitialLoadCallback and its full-screen callback fill and clear the
 * interstitialAd field.
 */
package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.InterstitialLoadCallback;
import app.permissions.helper.core.PermissionCallback;
import app.permissions.helper.core.PermissionRequest;

import com.collage.startscreen.ImageSelectActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class StartWithSplashScreen extends AppCompatActivity {
    /**
     * Null until InterstitialLoadCallback.onAdLoaded sets it, and set back to null when loading
     * fails or after the ad is dismissed or fails to show.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startwithsplashscreen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A failure in starting the SDK or in the load is only printed, so the start button below
        // is still wired.
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {

                @Override
                public void onInitializationComplete(InitializationStatus status) {
                }

            });

            AdRequest adRequest = new AdRequest.Builder().build();
            // The callback holds this activity so it can write interstitialAd when the load ends.
            InterstitialAd.load(this, getResources().getString(R.string.admob_InterstitialAd), adRequest, new InterstitialLoadCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_startapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionRequest.check(StartWithSplashScreen.this, PERMISSIONS, null, null, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        intent.setClass(StartWithSplashScreen.this, ImageSelectActivity.class);
                        StartWithSplashScreen.this.startActivity(intent);
                        // The ad is shown over the newly started activity. skipAds is then set, so
                        // AppOpenManager.onStart shows no app open ad until the interstitial's
                        // callback resets the flag.
                        if (interstitialAd != null) {
                            interstitialAd.show(StartWithSplashScreen.this);
                            MyApplication.skipAds = true;
                        }
                        // Finishing removes the splash screen, so Back does not return to it.
                        StartWithSplashScreen.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Its onReceive does nothing, so ACTION_UPDATE_DATA broadcasts that arrive while this screen
     * is resumed are received and dropped.
     */
    public final BroadcastReceiver emptyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onResume() {
        // Each onResume registers emptyReceiver again, and onPause removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(emptyReceiver, new IntentFilter("ACTION_UPDATE_DATA"));
        super.onResume();
    }


    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(emptyReceiver);
        super.onPause();
    }

}
