/*
 * Creates the banner ad view on the activity owned by the init task and puts it alone in the ad
 * container. It then sizes the view as an anchored adaptive banner for the container's width in dp
 * and starts loading it.
 */
package app.collage.ui;

import android.util.DisplayMetrics;
import android.view.Display;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.collagelibrary.CollageActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdSetup implements Runnable {
    public final CollageActivity.InitTask owner;

    public BannerAdSetup(CollageActivity.InitTask task) {
        owner = task;
    }

    @Override
    public void run() {
        CollageActivity activity = owner.activity;
        (activity.adView = new AdView(activity)).setAdUnitId(activity.getResources().getString(R.string.admob_Banner));
        // The new view is already stored in activity.adView; clearing the container first leaves
        // it holding only this banner if the task runs again.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // The width in dp is pixels divided by density, truncated by the int cast: 1080 px at
        // density 2.75 gives 392.7 and so 392.
        float density = metrics.density;
        float containerWidth = activity.adContainer.getWidth();
        // Falls back to the screen width while the container is not laid out yet
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));
        activity.adView.setAdSize(adSize);
        activity.adView.loadAd(new AdRequest.Builder().build());
    }
}
