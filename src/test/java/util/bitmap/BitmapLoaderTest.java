/*
 * Checks BitmapLoader.decode on a 100x60 PNG: it subsamples by a power of two and writes the
 * factor used into a one-element array. For a 30 px bound, 100/2 = 50 is still too wide while
 * 100/4 = 25 fits, so the factor is 4. A bound of 100 needs no subsampling, and a missing file
 * gives null.
 */
package util.bitmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void subsamplesByPowersOfTwoAndReportsTheFactor() throws Exception {
        File file = folder.newFile("wide.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The factor comes back through this one-element array, which each call overwrites.
        int[] factor = new int[1];
        assertEquals(25, BitmapLoader.decode(file, 30, factor).getWidth());
        assertArrayEquals(new int[]{4}, factor);
        assertEquals(100, BitmapLoader.decode(file, 100, factor).getWidth());
        assertArrayEquals(new int[]{1}, factor);
        assertNull(BitmapLoader.decode(new File(folder.getRoot(), "missing.png"), 30, factor));
    }
}
