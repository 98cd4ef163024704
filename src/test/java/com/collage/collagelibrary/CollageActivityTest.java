/*
 * Exercises the collage editor end to end with native graphics. Helpers write two-colour PNGs to
 * the cache directory, open CollageActivity with their paths in the selected_image_paths extra,
 * and read pixels back from drawn views or saved files. One test checks how photos are placed
 * across layouts and how a tap selects a cell. The other saves the collage as a JPEG and follows
 * the intents to MyPhotos and LargeImageActivity.
 */
package com.collage.collagelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.AppProviders;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.creationlibrary.LargeImageActivity;
import com.collage.creationlibrary.MyPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    @Before
    public void setUp() throws Exception {
        AppProviders.start();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a PNG whose left half is one colour and right half another. */
    static String png(String name, int w, int h, int left, int right) throws Exception {
        // The whole bitmap is first filled with right, then columns 0 to w/2 - 1 are overwritten
        // with left; for w = 60 that is columns 0 to 29. The file is written losslessly as PNG,
        // and its absolute path is returned.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        for (int x = 0; x < w / 2; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, left);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the editor as the picker does, with the photos laid out. */
    static CollageActivity open(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class);
        intent.putExtra("selected_image_paths", paths);
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A down and an up at the same instant and point form a tap; the coordinates are relative to
     * the view.
     */
    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Draws the whole view afresh on each call, so the result reflects its current state.
     */
    static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Each RGB channel must lie within 39 of the expected value, and alpha is ignored. For
     * example, against 0xFFFF0000 a pixel of (230, 20, 10) passes, but (200, 0, 0) fails because
     * 255 - 200 = 55.
     */
    public static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void editorShowsPhotosSwitchesLayoutAndSelectsCell() throws Exception {
        // Both photos are a single colour, so only which photo fills a cell matters here.
        CollageActivity activity = open(png("red.png", 60, 40, Color.RED, Color.RED), png("blue.png", 60, 40, Color.BLUE, Color.BLUE));
        CollageActivity.CollageView view = activity.collageView;
        // Sample points are fractions of the width, and their y values are taken from the width
        // too.
        int w = view.getWidth();
        assertTrue(w > 0);
        // The banner ad view is the first child of its container.
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
        // First layout: the top row's two halves hold photo 0 and photo 1.
        assertEquals(Color.RED, pixel(view, w / 4, w / 8));
        assertEquals(Color.BLUE, pixel(view, 3 * w / 4, w / 8));
        assertEquals(Color.BLUE, pixel(view, w / 8, 5 * w / 8));

        activity.findViewById(R.id.button_layout).performClick();
        RecyclerView list = activity.layoutList;
        // The layout list is measured and laid out by hand, at the view's width and at most 200 px
        // high, so that its rows exist to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, w, list.getMeasuredHeight());
        list.getChildAt(2).performClick();
        assertEquals(2, view.currentLayout);
        // Cell 2 has different bounds in layout 0 and layout 2.
        assertNotEquals(view.layouts.get(0).cells[2].bounds, view.layouts.get(2).cells[2].bounds);
        // A spot of the left column shows photo 1 in the first layout and photo 0 in the third.
        assertEquals(Color.RED, pixel(view, w / 8, 5 * w / 8));

        // In layout 2, a tap at (3w/8, 3w/8) selects cell 1, and a tap in the left column at (w/8,
        // 5w/8) selects cell 0.
        touch(view, 3 * w / 8f, 3 * w / 8f);
        assertEquals(1, view.selectedIndex);
        touch(view, w / 8f, 5 * w / 8f);
        assertEquals(0, view.selectedIndex);
    }

    @Test
    public void saveWritesJpegListedInMyPhotosAndShownLarge() throws Exception {
        CollageActivity activity = open(png("red.png", 60, 40, Color.RED, Color.RED), png("blue.png", 60, 40, Color.BLUE, Color.BLUE));
        // Saving is done by the time the click returns: the file is listed without running the
        // looper.
        activity.findViewById(R.id.button_save).performClick();
        File[] saved = MyPhotos.getFolder(activity).listFiles();
        assertEquals(1, saved.length);
        Bitmap jpeg;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        int w = jpeg.getWidth();
        // JPEG compression shifts colours, so pixels are compared with near rather than for
        // equality.
        assertTrue(near(jpeg.getPixel(w / 4, w / 8), Color.RED));
        assertTrue(near(jpeg.getPixel(3 * w / 4, w / 8), Color.BLUE));

        // After saving, the editor starts MyPhotos, which is built from that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPhotos.class.getName(), next.getComponent().getClassName());
        MyPhotos photos = Robolectric.buildActivity(MyPhotos.class, next).setup().get();
        GridView grid = photos.findViewById(R.id.my_photos_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking position 0 opens that saved file in the large view.
        grid.performItemClick(null, 0, 0);

        Intent large = shadowOf(photos).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), large.getComponent().getClassName());
        LargeImageActivity shown = Robolectric.buildActivity(LargeImageActivity.class, large).setup().get();
        // The large view's drawable is a BitmapDrawable holding the saved image, sampled at the
        // same fractions as above.
        Bitmap big = ((BitmapDrawable) shown.imageView.getDrawable()).getBitmap();
        assertTrue(near(big.getPixel(big.getWidth() / 4, big.getWidth() / 8), Color.RED));
        assertTrue(near(big.getPixel(3 * big.getWidth() / 4, big.getWidth() / 8), Color.BLUE));
    }
}
