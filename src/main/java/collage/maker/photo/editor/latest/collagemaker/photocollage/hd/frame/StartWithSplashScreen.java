package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import b.b.c.h;

import app.ads.InterstitialLoadCallback;

import com.collage.startscreen.ImageSelectActivity;

import d.d.b.a.a.f_2;
import d.d.b.a.a.o;
import d.d.b.a.a.z.c_2;

import java.util.ArrayList;

/**
 * Splash screen that preloads an interstitial and, once storage permissions are granted, opens
 * image selection.
 */
public class StartWithSplashScreen extends h {
    public d.d.b.a.a.b0.a_2 interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startwithsplashscreen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            o.i(this, new c_2() {

                @Override
                public void a(d.d.b.a.a.z.b_2 status) {
                }

            });

            // The interstitial load is asynchronous; the ad is null until InterstitialLoadCallback
            // stores it.
            f_2 adRequest = new f_2(new f_2.a_2());
            d.d.b.a.a.b0.a_2.a(this, getResources().getString(R.string.admob_InterstitialAd), adRequest, new InterstitialLoadCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_startapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                d.f.a.a.b_2.a(StartWithSplashScreen.this, PERMISSIONS, null, null, new d.f.a.a.a_2() {
                    @Override
                    public void b() {
                        Intent intent = new Intent();
                        intent.setClass(StartWithSplashScreen.this, ImageSelectActivity.class);
                        // The next activity starts before the ad shows, so the ad appears over it.
                        StartWithSplashScreen.this.startActivity(intent);
                        if (interstitialAd != null) {
                            interstitialAd.d(StartWithSplashScreen.this);
                            // Suppresses the app open ad that the resulting foreground change
                            // would otherwise trigger.
                            MyApplication.skipAds = true;
                        }
                        StartWithSplashScreen.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Registered only so a receiver exists for ACTION_UPDATE_DATA while this screen is resumed.
     */
    public final BroadcastReceiver emptyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onResume() {
        b.o.a.a_2 broadcastManager = b.o.a.a_2.a(this);
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_DATA");
        // Register emptyReceiver with the local broadcast manager for each action of the filter.
        synchronized (broadcastManager.b) {
            b.o.a.a_2.c_2 record = new b.o.a.a_2.c_2(filter, emptyReceiver);
            ArrayList<b.o.a.a_2.c_2> records = broadcastManager.b.get(emptyReceiver);
            if (records == null) {
                records = new ArrayList<>(1);
                broadcastManager.b.put(emptyReceiver, records);
            }
            // Each onResume adds another record, and onPause removes them all.
            records.add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<b.o.a.a_2.c_2> entries = broadcastManager.c.get(action);
                if (entries == null) {
                    entries = new ArrayList<>(1);
                    broadcastManager.c.put(action, entries);
                }
                entries.add(record);
            }
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        b.o.a.a_2 broadcastManager = b.o.a.a_2.a(this);
        // Remove every registration of emptyReceiver from the local broadcast manager.
        synchronized (broadcastManager.b) {
            ArrayList<b.o.a.a_2.c_2> records = broadcastManager.b.remove(emptyReceiver);
            if (records != null) {
                // Walking backward lets entries be removed by index without skipping any.
                for (int i = records.size() - 1; i >= 0; i--) {
                    b.o.a.a_2.c_2 record = records.get(i);
                    // Marking the record lets queued deliveries to it be recognised once it is
                    // unregistered.
                    record.d = true;
                    for (int j = 0; j < record.a.countActions(); j++) {
                        String action = record.a.getAction(j);
                        ArrayList<b.o.a.a_2.c_2> entries = broadcastManager.c.get(action);
                        if (entries != null) {
                            for (int k = entries.size() - 1; k >= 0; k--) {
                                b.o.a.a_2.c_2 entry = entries.get(k);
                                if (entry.b == emptyReceiver) {
                                    entry.d = true;
                                    entries.remove(k);
                                }
                            }
                            // Empty action lists are dropped so the broadcast lookup finds no
                            // leftover entry.
                            if (entries.size() <= 0) {
                                broadcastManager.c.remove(action);
                            }
                        }
                    }
                }
            }
        }
        super.onPause();
    }

}
