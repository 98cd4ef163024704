/*
 * Robolectric tests that drive the collage editor's crop screen through its buttons and check the
 * bitmaps and editor state left behind. Each test opens the editor on two 400x300 PNGs made by the
 * shared helpers. openCrop selects photo 0 by touching the collage and clicks the crop button.
 * selectLeftHalf then writes the selection straight into the CropView's corner points instead of
 * dragging. The tests cover applying a crop, cancelling it, applying with no photo selected, a
 * layout cell whose bitmap differs from the activity's, and a file that cannot be decoded.
 */
package com.collage.collagelibrary;

import static com.collage.collagelibrary.CollageActivityTest.idle;
import static com.collage.collagelibrary.CollageActivityTest.open;
import static com.collage.collagelibrary.CollageActivityTest.pixel;
import static com.collage.collagelibrary.CollageActivityTest.png;
import static com.collage.collagelibrary.CollageActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import app.crop.CropView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.AppProviders;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics gives bitmaps real pixel storage, so the pixel values read back after cropping
 * are the drawn colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    /**
     * The last test reassigns this to a second editor opened on an undecodable file.
     */
    private CollageActivity activity;

    @Before
    public void setUp() throws Exception {
        AppProviders.start();
        // Both photos share size and colours; the crop tests expect every pixel in the left half
        // of photo 0 to be Color.RED.
        activity = open(png("a.png", 400, 300, Color.RED, Color.BLUE), png("b.png", 400, 300, Color.RED, Color.BLUE));
    }

    /** Selects photo 0 (top-left cell of the first layout) and opens the crop fragment. */
    private CropView openCrop() {
        // x at a quarter of the width and y 5 px from the top lands in the left column near the
        // top edge, so the touch picks the cell that shows photo 0.
        touch(activity.collageView, activity.collageView.getWidth() / 4f, 5);
        activity.findViewById(R.id.button_crop).performClick();
        // Idling lets the fragment transaction commit, so isAdded below sees the crop fragment
        // attached.
        idle();
        assertTrue(activity.cropFragment.isAdded());
        return activity.cropFragment.cropView;
    }

    private void click(int id) {
        // The id is looked up in the crop fragment's own view tree, and the idle afterwards lets
        // any fragment removal that the click queues take effect before the asserts.
        activity.cropFragment.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Coordinates are in view space, offset by the insets that surround the drawn image. With crop
     * area width W, the right edge is leftInset + W/2, which selects exactly the left half.
     */
    private void selectLeftHalf(CropView view) {
        view.topLeft.set(view.leftInset, view.topInset);
        view.bottomRight.set(view.leftInset + view.cropWidth / 2, view.topInset + view.cropHeight);
    }

    @Test
    public void applyCropsSelectedPhotoToRectangle() {
        CropView view = openCrop();
        // The highlighted button is white and the others black, so the colour shows which mode is
        // active: button 0 first, then button 2 once mode 2 is chosen.
        assertEquals(0xffffffff, activity.cropFragment.buttons[0].getCurrentTextColor());
        click(R.id.button3);
        assertEquals(2, view.mode);
        assertEquals(0xffffffff, activity.cropFragment.buttons[2].getCurrentTextColor());
        assertEquals(0xff000000, activity.cropFragment.buttons[0].getCurrentTextColor());
        int id = activity.itemStates[0].id;

        // The mode is switched again before the rectangle is set; the 200x300 result below is what
        // that mode yields for the left-half selection.
        click(R.id.button1);
        selectLeftHalf(view);
        click(R.id.button_ok);
        Bitmap cropped = activity.bitmaps[0];
        // The left half of a 400x300 photo is 200x300, so the selection is mapped from view
        // coordinates back to full-resolution bitmap pixels.
        assertEquals(200, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        int[] pixels = new int[200 * 300];
        cropped.getPixels(pixels, 0, 200, 0, 0, 200, 300);
        for (int pixel : pixels) {
            assertEquals(Color.RED, pixel);
        }
        // The cropped bitmap object itself is put into the layout cell, with no copy.
        assertSame(cropped, activity.collageView.layouts.get(0).cells[0].bitmap);
        // When the cell already shows the activity's bitmap, the item keeps its id; compare the
        // test further down, where the id changes.
        assertEquals(id, activity.itemStates[0].id);
        assertFalse(activity.cropFragment.isAdded());
        // Closing the crop returns the editor to mode 0 and shows the toolbar again.
        assertEquals(0, activity.mode);
        assertEquals(View.VISIBLE, activity.toolBar.getVisibility());
    }

    @Test
    public void cancelOrNoSelectionKeepsBitmapsAndClosesCrop() {
        Bitmap before = activity.bitmaps[0];
        selectLeftHalf(openCrop());
        click(R.id.button_cancel_action);
        assertSame(before, activity.bitmaps[0]);
        assertFalse(activity.cropFragment.isAdded());
        assertEquals(0, activity.mode);

        selectLeftHalf(openCrop());
        // With no cell selected, apply has no photo to crop; the fragment still closes and every
        // bitmap stays the same object.
        activity.collageView.selectedIndex = -1;
        click(R.id.button_apply_action);
        assertSame(before, activity.bitmaps[0]);
        assertSame(before, activity.collageView.layouts.get(0).cells[0].bitmap);
        assertFalse(activity.cropFragment.isAdded());
    }

    @Test
    public void photoReplacedInLayoutIsCroppedFromOriginalAndGetsNewId() {
        CropView view = openCrop();
        // The first layout shows another bitmap for photo 0 than the activity holds.
        activity.collageView.layouts.get(0).cells[0].bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        int id = activity.itemStates[0].id;
        selectLeftHalf(view);
        click(R.id.button_ok);
        assertEquals(200, activity.bitmaps[0].getWidth());
        assertEquals(Color.RED, activity.bitmaps[0].getPixel(199, 299));
        assertSame(activity.bitmaps[0], activity.collageView.layouts.get(0).cells[0].bitmap);
        // Here the cell's bitmap is replaced by the cropped one, and the item gets a new id.
        assertNotEquals(id, activity.itemStates[0].id);
    }

    @Test
    public void photoThatFailsToDecodeOpensEmptyCropThatDrawsAndCloses() throws Exception {
        File broken = new File(activity.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // A one-byte file is not a decodable image, so the editor holds a null bitmap for
            // photo 0.
            out.write(1);
        }
        activity = open(broken.getAbsolutePath());
        CropView view = openCrop();
        // With no bitmap, the crop view must get through the shared pixel helper, a mode change, a
        // touch and OK without throwing; bitmaps[0] stays null and the fragment closes.
        pixel(view, 0, 0);
        click(R.id.button3);
        touch(view, 1, 1);
        click(R.id.button_ok);
        assertNull(activity.bitmaps[0]);
        assertFalse(activity.cropFragment.isAdded());
    }
}
