package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/**
 * Records install referrer data once, then sends a local ACTION_UPDATE_DATA broadcast.
 */
public class PackageStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {


        // Holds the error to log; every path that does not return sets it.
        String string = null ;
        if (intent == null) {
            string = "Intent is null";
        } else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            string = new StringBuilder("Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: ").append(intent.getAction()).toString();
        } else {
            Bundle extra = intent.getExtras();
            if (intent.getExtras() != null) {

                long time = new Date().getTime();
                SharedPreferences datePrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext().getApplicationContext());
                // Only the first referrer broadcast is recorded; later ones leave date and data
                // unchanged.
                if (!datePrefs.contains("REFERRER_DATE")) {
                    datePrefs.edit().putLong("REFERRER_DATE", time).apply();
                }

                // The referrer extra may be absent, in which case null is stored under the key.
                String referrer = (String) extra.get("referrer");
                SharedPreferences dataPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext().getApplicationContext());
                if (!dataPrefs.contains("REFERRER_DATA")) {
                    dataPrefs.edit().putString("REFERRER_DATA", referrer).apply();
                }

                b.o.a.a_2 broadcastManager = b.o.a.a_2.a(context);
                Intent updateIntent = new Intent("ACTION_UPDATE_DATA");
                // Queue the update intent for every local receiver whose filter matches it.
                synchronized (broadcastManager.b) {
                    String action = updateIntent.getAction();
                    String type = updateIntent.resolveTypeIfNeeded(broadcastManager.a.getContentResolver());
                    Uri data = updateIntent.getData();
                    String scheme = updateIntent.getScheme();
                    Set<String> categories = updateIntent.getCategories();
                    // The debug resolution flag turns on the verbose matching logs.
                    boolean debug = (updateIntent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                    if (debug) {
                        Log.v("LocalBroadcastManager",
                                "Resolving type " + type + " scheme " + scheme + " of intent " + updateIntent);
                    }
                    ArrayList<b.o.a.a_2.c_2> entries = broadcastManager.c.get(updateIntent.getAction());
                    if (entries != null) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Action list: " + entries);
                        }
                        ArrayList<b.o.a.a_2.c_2> receivers = null;
                        for (int i = 0; i < entries.size(); i++) {
                            b.o.a.a_2.c_2 entry = entries.get(i);
                            if (debug) {
                                Log.v("LocalBroadcastManager", "Matching against filter " + entry.a);
                            }
                            // A receiver already picked for this broadcast is skipped, so one
                            // broadcast reaches it only once.
                            if (entry.c) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "  Filter's target already added");
                                }
                            } else {
                                int match = entry.a.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                                // A negative match result gives the mismatch reason; zero or above
                                // is a match.
                                if (match >= 0) {
                                    if (debug) {
                                        Log.v("LocalBroadcastManager",
                                                "  Filter matched!  match=0x" + Integer.toHexString(match));
                                    }
                                    if (receivers == null) {
                                        receivers = new ArrayList<>();
                                    }
                                    receivers.add(entry);
                                    entry.c = true;
                                } else if (debug) {
                                    Log.v("LocalBroadcastManager",
                                            "  Filter did not match: " + (match != -4
                                            ? match != -3
                                            ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data" : "action"
                                            : "category"));
                                }
                            }
                        }
                        if (receivers != null) {
                            for (int i = 0; i < receivers.size(); i++) {
                                // The picked markers are reset so the next broadcast can match
                                // these receivers again.
                                receivers.get(i).c = false;
                            }
                            broadcastManager.d.add(new b.o.a.a_2.b_2(updateIntent, receivers));
                            // Only one pending message is kept; a single dispatch drains every
                            // queued broadcast.
                            if (!broadcastManager.e.hasMessages(1)) {
                                broadcastManager.e.sendEmptyMessage(1);
                            }
                        }
                    }
                }

                // Returns before the error log, which runs only on the failure paths.
                return;
            }
            string = "No data in intent";
        }

        Log.e("ReferrerReceiver", string);
    }
}
