/*
 * Robolectric tests of the sticker gallery inside the collage editor. Before each test,
 * openGallery opens CollageActivity on a 60x40 blue PNG passed as "selected_image_path", clicks
 * the sticker button and looks up the gallery fragment by its tag. Stickers are picked by tapping
 * grid positions; the badges and the "n of 12" header show the picks; OK adds one TextDecorView
 * per pick to the editor's stickerContainer. Other tests check the stickers' placement, the saved
 * image, the category drawer, the limit of twelve picks, dragging and the scale and remove
 * handles. NATIVE graphics gives bitmaps real pixels, so the saved file can be compared pixel by
 * pixel.
 */
package sticker.gallery;

import static com.collage.collagelibrary.CollageActivityTest.near;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.AppProviders;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.collagelibrary.CollageActivity;
import com.collage.creationlibrary.MyPhotos;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerGalleryTest {
    CollageActivity editor;
    StickerGalleryFragment gallery;

    static void idle() {
        // idle runs only the main-looper tasks that are due now, not delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor and its sticker action. */
    @Before
    public void openGallery() throws Exception {
        AppProviders.start();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class);
        intent.putExtra("selected_image_path", file.getAbsolutePath());
        editor = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        idle();
        editor.findViewById(R.id.button_sticker).performClick();
        idle();
        gallery = (StickerGalleryFragment) editor.getSupportFragmentManager().findFragmentByTag("myStickerFragmentTag");
    }

    void tap(int position) {
        GridView grid = gallery.gridView;
        // The view passed must be the on-screen child for that position, so the position is
        // shifted by the first visible position; with an unscrolled grid the shift is 0.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
    }

    int badge(int position) {
        // getChildAt is indexed from the first visible cell, so this reads the right cell only
        // while the grid is not scrolled, as in every test here.
        return gallery.gridView.getChildAt(position).findViewById(R.id.image_view_item_selected).getVisibility();
    }

    String header() {
        return gallery.headerText.getText().toString();
    }

    static void touch(View view, int action, float x, float y) {
        // Down and event times are both 0 with no meta state; x and y are in the target view's own
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void ok() {
        editor.findViewById(R.id.sticker_gallery_ok).performClick();
        idle();
    }

    @Test
    public void picksTwoStickersAndAddsThemToTheEditor() throws Exception {
        View collage = editor.collageView;
        // The collage's bounds are recorded before any sticker exists, to show that adding
        // stickers leaves them unchanged.
        int[] place = {collage.getLeft(), collage.getTop(), collage.getWidth(), collage.getHeight()};
        assertTrue(gallery.isVisible());
        // The gallery opens on category 2, with eight cells on screen.
        assertSame(gallery.stickerItems[2], gallery.gridAdapter.items);
        assertEquals(8, gallery.gridView.getChildCount());
        tap(0);
        tap(3);
        assertEquals(View.VISIBLE, badge(0));
        assertEquals(View.VISIBLE, badge(3));
        assertEquals(View.INVISIBLE, badge(1));
        // The header counts picks against the limit of 12, which the drawer test reaches.
        assertTrue(header(), header().startsWith("2 of 12"));

        ok();
        assertEquals(2, editor.stickerContainer.getChildCount());
        // Children follow pick order, and each one's resId is the resource at its category row and
        // grid position.
        assertEquals(StickerIds.resourceIds[2][0], ((TextDecorView) editor.stickerContainer.getChildAt(0)).resId);
        assertEquals(StickerIds.resourceIds[2][3], ((TextDecorView) editor.stickerContainer.getChildAt(1)).resId);
        assertTrue(gallery.isHidden());

        // The collage keeps its place, the stickers cover exactly it and a new one is centred on it.
        View box = editor.stickerContainer;
        assertArrayEquals(place, new int[]{collage.getLeft(), collage.getTop(), collage.getWidth(), collage.getHeight()});
        assertArrayEquals(place, new int[]{box.getLeft(), box.getTop(), box.getWidth(), box.getHeight()});
        TextDecorView sticker = (TextDecorView) editor.stickerContainer.getChildAt(1);
        float[] c = sticker.corners();
        // The midpoint of the points at indices 0-1 and 4-5 is taken as the sticker's centre; it
        // must be within 1 px of the collage's centre.
        assertEquals(place[2] / 2f, (c[0] + c[4]) / 2, 1);
        assertEquals(place[3] / 2f, (c[1] + c[5]) / 2, 1);

        // Saved while selected, the sticker is in the file at its place, without frame or handles.
        touch(sticker, MotionEvent.ACTION_DOWN, place[2] / 2f, place[3] / 2f);
        touch(sticker, MotionEvent.ACTION_UP, place[2] / 2f, place[3] / 2f);
        assertTrue(sticker.isSelected());
        Bitmap plain = Bitmap.createBitmap(place[2], place[3], Bitmap.Config.ARGB_8888);
        // This render of the collage without stickers is the reference for the pixels the sticker
        // does not cover.
        editor.collageView.drawCollage(new Canvas(plain), false);
        editor.findViewById(R.id.button_save).performClick();
        // The first file in the photo folder is the only one this test saves.
        Bitmap saved = BitmapFactory.decodeFile(MyPhotos.getFolder(editor).listFiles()[0].getPath());
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), sticker.resId);
        assertTrue(near(saved.getPixel(place[2] / 2, place[3] / 2), art.getPixel(art.getWidth() / 2, art.getHeight() / 2)));
        // 2 px up and left of the first corner lies just outside the sticker, where a frame or
        // handle would be drawn; there the saved pixel must match the plain render.
        int x = (int) c[0] - 2, y = (int) c[1] - 2;
        assertTrue(near(saved.getPixel(x, y), plain.getPixel(x, y)));
        // Saving leaves the sticker selected on screen.
        assertTrue(sticker.isSelected());

        // Opened again, the gallery shows no pick and says so.
        editor.findViewById(R.id.button_sticker).performClick();
        idle();
        // Reopening resets both the badges and the header count.
        assertEquals(View.INVISIBLE, badge(0));
        assertTrue(header(), header().startsWith("0 of 12"));
    }

    @Test
    public void unpickThenOkWithNoneKeepsTheGallery() {
        tap(1);
        tap(1);
        assertEquals(View.INVISIBLE, badge(1));
        assertTrue(header(), header().startsWith("0 of 12"));

        ok();
        // With no pick, OK only shows a toast; the gallery stays open and nothing is added.
        assertEquals("Please Select Sticker!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.stickerContainer.getChildCount());
        assertFalse(gallery.isHidden());
    }

    @Test
    public void drawerChangesCategoryAndThirteenthPickShowsTheLimit() {
        // Eight picks in category 2; picks carry across categories toward the limit of twelve.
        for (int i = 0; i < 8; i++) tap(i);
        // Position 0 of the drawer is its header, so position 4 is category row 3.
        gallery.navList.performItemClick(null, 4, 4);
        idle();
        // Changing category swaps the adapter to that category's list, and its cells start
        // unbadged.
        assertSame(gallery.stickerItems[3], gallery.gridAdapter.items);
        assertEquals(View.INVISIBLE, badge(0));
        for (int i = 0; i < 4; i++) tap(i);
        // 8 + 4 = 12 reaches the limit without showing any dialog.
        assertTrue(header(), header().startsWith("12 of 12"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The thirteenth tap shows a dialog and changes neither the list nor the cell's badge.
        tap(4);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(12, gallery.selectedList.size());
        assertEquals(View.INVISIBLE, badge(4));
    }

    @Test
    public void dragAndLiftAppliesTheEditorMatrix() {
        tap(2);
        ok();
        TextDecorView sticker = (TextDecorView) editor.stickerContainer.getChildAt(0);
        float[] c = sticker.corners();
        float x = (c[0] + c[4]) / 2, y = (c[1] + c[5]) / 2;
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 30, y + 40);
        touch(sticker, MotionEvent.ACTION_UP, x + 30, y + 40);
        // A move of (30, 40) from the centre shifts the first corner by exactly that amount.
        assertEquals(c[0] + 30, sticker.corners()[0], 0.01);
        assertEquals(c[1] + 40, sticker.corners()[1], 0.01);

        // On lift the item's saveMatrix becomes its own matrix followed by the editor's current
        // matrix.
        Matrix expected = new Matrix(sticker.item.matrix);
        expected.postConcat(editor.getCurrentMatrix());
        assertEquals(expected, sticker.item.saveMatrix);
    }

    @Test
    public void scaleHandleResizesAndRemoveHandleRemoves() {
        tap(2);
        ok();
        TextDecorView sticker = (TextDecorView) editor.stickerContainer.getChildAt(0);
        float[] c = sticker.corners();
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_UP, cx, cy);
        // Dragging the scale handle twice as far from the centre doubles the sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, c[4], c[5]);
        touch(sticker, MotionEvent.ACTION_MOVE, 2 * c[4] - cx, 2 * c[5] - cy);
        touch(sticker, MotionEvent.ACTION_UP, 2 * c[4] - cx, 2 * c[5] - cy);
        assertEquals(2 * (c[2] - c[0]), sticker.corners()[2] - sticker.corners()[0], 0.01);

        // A down on the corner at indices 0-1, after the resize, hits the remove handle and
        // removes the sticker at once.
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.corners()[0], sticker.corners()[1]);
        assertEquals(0, editor.stickerContainer.getChildCount());
    }
}
