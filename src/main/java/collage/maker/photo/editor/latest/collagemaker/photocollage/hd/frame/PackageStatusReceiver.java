/*
 * Handles install referrer broadcasts. It checks the intent and its action, stores the time of
 * receipt and the referrer string in default shared preferences the first time each is seen, and
 * then sends a local ACTION_UPDATE_DATA broadcast. An intent that fails any check is logged with
 * the reason instead.
 */
package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Date;

public class PackageStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {


        String error = null;
        if (intent == null) {
            error = "Intent is null";
        } else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            error = new StringBuilder("Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: ").append(intent.getAction()).toString();
        } else {
            Bundle extra = intent.getExtras();
            // Extras must be present; otherwise control falls through to the "No data in intent"
            // error.
            if (intent.getExtras() != null) {

                long time = new Date().getTime();
                SharedPreferences datePrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext().getApplicationContext());
                // Each key is written only if it is absent, so the first broadcast received wins
                // and later ones don't overwrite it.
                if (!datePrefs.contains("REFERRER_DATE")) {
                    datePrefs.edit().putLong("REFERRER_DATE", time).apply();
                }

                // The cast expects a String under "referrer"; a value of another type throws
                // ClassCastException.
                String referrer = (String) extra.get("referrer");
                SharedPreferences dataPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext().getApplicationContext());
                if (!dataPrefs.contains("REFERRER_DATA")) {
                    dataPrefs.edit().putString("REFERRER_DATA", referrer).apply();
                }

                // StartWithSplashScreen listens for this action while it is resumed.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UPDATE_DATA"));

                // Returning here skips the error log below, which is reached only by the failure
                // branches.
                return;
            }
            error = "No data in intent";
        }

        Log.e("ReferrerReceiver", error);
    }
}
