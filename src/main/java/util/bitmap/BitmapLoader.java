package util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes image files subsampled so that neither edge exceeds a limit.
 */
public class BitmapLoader {

    /**
     * Decodes {@code file} with the smallest power-of-two sample size that brings its longer edge
     * down to {@code maxEdgePx} or less, and writes that factor into {@code sampleSizeOut[0]} when
     * an array is given. Returns null when the file cannot be decoded.
     */
    public static Bitmap decode(File file, int maxEdgePx, int[] sampleSizeOut) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the size. A missing or undecodable file leaves the edge at
        // zero or below, so null is returned.
        decodeStream(file, options);
        int edge = Math.max(options.outWidth, options.outHeight);
        if (edge <= 0) {
            return null;
        }
        int sampleSize = 1;
        // A maxEdgePx of zero or less means no limit. With a 3000 px edge and a limit of 1080, 2
        // still gives 1500, so it doubles to 4 for 750 px.
        while (maxEdgePx > 0 && edge / sampleSize > maxEdgePx) {
            sampleSize *= 2;
        }
        if (sampleSizeOut != null) {
            sampleSizeOut[0] = sampleSize;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass reopens the file, because the first stream is already closed.
        return decodeStream(file, options);
    }

    public static Bitmap decodeStream(File file, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
