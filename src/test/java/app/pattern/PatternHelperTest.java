/*
 * Runs CollageActivity under Robolectric on a single 60 by 60 black photo and checks its pattern
 * panel. Choosing a built-in pattern or a picked image changes the background drawn in the gap
 * around the photo, and the no-pattern entry brings back white. The helpers write solid-colour
 * PNGs to the cache directory, open the editor with the pattern panel shown, lay out a
 * RecyclerView by hand so that its children exist, read the collage's top-left pixel, and answer
 * the gallery request the way the system would.
 */
package app.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.AppProviders;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.collagelibrary.CollageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternHelperTest {

    @Before
    public void setUp() throws Exception {
        AppProviders.start();
    }

    static File png(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so decoding gives back the exact colour that was
            // written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the editor on one black photo, with the pattern panel shown. */
    static CollageActivity openPatterns() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class);
        // The photo file is written before the activity starts, so its path exists when the editor
        // reads this extra.
        intent.putExtra("selected_image_paths", new String[]{png("photo.png", 60, 60, Color.BLACK).getPath()});
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        // Runs the tasks the activity posted to the main looper during setup, so the collage is
        // built before the pattern button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_pattern).performClick();
        return activity;
    }

    static RecyclerView layout(CollageActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The width is large enough that every item the tests count is laid out as a child;
        // without a layout pass, getChildCount would not reflect the items.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, list.getMeasuredHeight());
        return list;
    }

    /** The collage's top-left pixel, in the gap around the photos where the background shows. */
    static int corner(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(0, 0);
    }

    /** Picks the file through the pattern panel's image button, as the gallery would answer. */
    static void pick(CollageActivity activity, File file) {
        activity.findViewById(R.id.button_pattern_image).performClick();
        // The click is expected to start an activity for result. Its request intent is reused so
        // that the answer goes back under the same request code.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void categoryShowsItsPatternsAndChosenPatternIsDrawn() throws Exception {
        CollageActivity activity = openPatterns();
        RecyclerView grid = layout(activity, R.id.pattern_grid);
        // Two entries come before the built-in groups, so group i sits at index 2 + i. Entry 0 is
        // the no-pattern choice, as the end of this test shows.
        assertEquals(2 + PatternData.patternResIds.length, grid.getChildCount());
        // Category 3 is the second built-in group, the greens.
        grid.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pattern_container).getVisibility());
        RecyclerView patterns = layout(activity, R.id.pattern_list);
        // The pattern list shows every pattern of group 1 as a child.
        assertEquals(PatternData.patternResIds[1].length, patterns.getChildCount());
        patterns.getChildAt(1).performClick();
        assertEquals(0xFF1B5E20, corner(activity.collageView));

        grid.getChildAt(0).performClick();
        // Entry 0 clears the pattern bitmap, and the gap goes back to white.
        assertNull(activity.collageView.patternBitmap);
        assertEquals(Color.WHITE, corner(activity.collageView));
    }

    @Test
    public void pickedImageBecomesPatternUnlessNoViewSelected() throws Exception {
        CollageActivity activity = openPatterns();
        CollageActivity.CollageView view = activity.collageView;
        // At 2000 by 1000, the picked image is larger than the limit, so it must come back with
        // its longer edge at 800 or less.
        pick(activity, png("big.png", 2000, 1000, Color.MAGENTA));
        Bitmap pattern = view.patternBitmap;
        assertTrue(Math.max(pattern.getWidth(), pattern.getHeight()) <= 800);
        assertEquals(1, view.patternMode);
        assertFalse(activity.noViewSelected);
        assertEquals(Color.MAGENTA, corner(view));

        // With no view selected, a pick sets noViewSelected and keeps the earlier pattern, which
        // is checked by identity.
        activity.selectedView = null;
        pick(activity, png("other.png", 40, 40, Color.CYAN));
        assertTrue(activity.noViewSelected);
        assertSame(pattern, view.patternBitmap);
    }
}
