package app.collage.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks and the bitmap size limit used when decoding picked images.
 */
public class AppUtils {

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * The longest edge, in pixels, at which each of {@code count} images may be decoded: what a
     * quarter of the free heap holds as ARGB_8888 squares, and never more than
     * {@code upperBound / sqrt(count)}.
     */
    public static int getMaxSize(int count, float upperBound) {
        // A count of zero or less is treated as one image.
        int images = Math.max(count, 1);
        Runtime runtime = Runtime.getRuntime();
        // The heap limit minus what is in use, so heap the runtime has not claimed yet counts as
        // free.
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        int limit = (int) (upperBound / Math.sqrt(images));
        // E.g. 64 MB free and 4 images: a quarter is 16 MB, 4 MB each, 1,048,576 pixels, so 1024;
        // upperBound 2048 also gives 1024.
        int byMemory = (int) Math.sqrt(free / 4.0 / images / 4.0);
        // When memory allows not even one pixel, only upperBound limits the size.
        return byMemory > 0 ? Math.min(byMemory, limit) : limit;
    }
}
