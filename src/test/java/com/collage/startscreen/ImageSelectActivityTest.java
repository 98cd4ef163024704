/*
 * Robolectric tests of the start screen that leads into the collage editor. Before each test,
 * setUp registers a fake MediaStore provider and grants the storage permissions. insertImage then
 * adds image rows to that provider, each backed by a real PNG on disk. The tests follow the splash
 * start button into ImageSelectActivity and use its album photo picker fragment: open an album,
 * pick within a maximum, send the paths to CollageActivity, go back, and reopen with the selection
 * reset. Other tests check the camera and gallery intents with their request codes and results,
 * and whether back opens ExitActivity depending on connectivity.
 */
package com.collage.startscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import app.collage.model.PhotoPickerFragment;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.AppProviders;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.ExitActivity;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.StartWithSplashScreen;

import com.collage.collagelibrary.CollageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {
    @Before
    public void setUp() throws Exception {
        AppProviders.start();
        // Registering the fake provider under the MediaStore authority routes every resolver query
        // and insert on MediaStore URIs to an in-memory database.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // The picker reads MediaStore, so the app must hold both storage permissions or its
        // permission checks would fail.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Inserts a MediaStore row and writes a small PNG at its path, which it returns. */
    private static String insertImage(String name, int bucketId, String album, long taken) throws Exception {
        ContentValues file = new ContentValues();
        file.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        file.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + album + "/");
        file.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The insert lets the provider assign the row's file path (the DATA column) from the
        // relative path and display name.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
        // The fake provider names the bucket after the top folder; the row gets the album's own.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        // DATE_TAKEN sets the order of images inside an album; the tests rely on it to know which
        // photo sits at each grid position.
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        resolver.update(uri, values, null, null);
        String path;
        // The provider chose the path, so it is read back to know where to write the image file.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        // The folders under that path may not exist yet, and FileOutputStream would fail without
        // them.
        new File(path).getParentFile().mkdirs();
        // A real 40x30 PNG lets thumbnails and the editor decode something for the row.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }

    private static void idle() {
        // idleFor also runs main-looper tasks posted with delays of up to 200 ms, not only those
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Clicks the splash screen's start button and opens the screen it starts. */
    private static ImageSelectActivity fromSplash() {
        StartWithSplashScreen splash = Robolectric.buildActivity(StartWithSplashScreen.class).setup().get();
        splash.findViewById(R.id.btn_startapp).performClick();
        // The splash only records the intent it starts, so the next screen is built from that
        // intent and receives the same extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImageSelectActivity.class, next).setup().get();
    }

    @Test
    public void picksPhotosFromAlbumsAndOpensEditorWithThem() throws Exception {
        // Photos are inserted oldest last: beach (3000) and hill (2000) go to bucket 11 and cake
        // to bucket 22. The picked order below shows beach at position 0 and hill at 1, so images
        // are listed newest first.
        String beach = insertImage("beach.png", 11, "Holiday", 3000);
        String hill = insertImage("hill.png", 11, "Holiday", 2000);
        insertImage("cake.png", 22, "Family", 1000);

        ImageSelectActivity activity = fromSplash();
        activity.findViewById(R.id.button_pick_photos).performClick();
        idle();
        PhotoPickerFragment picker = activity.photoFragment;
        assertTrue(picker.isVisible());
        // The start screen's root view is INVISIBLE while the picker covers it.
        assertEquals(View.INVISIBLE, activity.getRootView().getVisibility());
        assertEquals(2, picker.albums.size());
        // At album level each adapter item's path holds the album name and count holds its number
        // of photos.
        assertEquals("Holiday", picker.imageAdapter.items.get(0).path);
        assertEquals(2, picker.imageAdapter.items.get(0).count);

        // Clicking album 0 makes the adapter show that album's own image list object, not a copy.
        picker.gridView.performItemClick(null, 0, 0);
        assertTrue(picker.imageAdapter.items == picker.albums.get(0).images);
        // With a maximum of 2, the clicks pick position 0 and position 1. The second click on
        // position 1 would be a third pick, and the asserts show it changes nothing: the count
        // stays 2 and image 1 stays picked once.
        picker.setMaxSelection(2);
        picker.gridView.performItemClick(null, 0, 0);
        picker.gridView.performItemClick(null, 1, 1);
        picker.gridView.performItemClick(null, 1, 1);
        // The count appears in two places, as "(2)" in the text and as "2" on the button.
        assertEquals("(2)", picker.selectionCountText.getText().toString());
        assertEquals("2", picker.selectionCountButton.getText().toString());
        assertEquals(1, picker.albums.get(0).images.get(1).selectedCount);
        // Each pick adds one thumbnail view to the selected strip, and its image must be loaded.
        assertEquals(2, picker.selectedImagesLayout.getChildCount());
        assertNotNull(((ImageView) picker.selectedImagesLayout.getChildAt(1)).getDrawable());

        activity.findViewById(R.id.button_picker_done).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the paths in pick order under the "selected_image_paths" extra.
        assertArrayEquals(new String[]{beach, hill}, editor.getStringArrayExtra("selected_image_paths"));

        // The first back goes from an album's images to the album list; the second hides the
        // picker and shows the start screen again.
        activity.onBackPressed();
        assertTrue(picker.imageAdapter.items == picker.albumItems);
        activity.onBackPressed();
        // Idling lets the hide transaction run before isHidden is checked.
        idle();
        assertTrue(picker.isHidden());
        assertEquals(View.VISIBLE, activity.getRootView().getVisibility());

        // Opened again, the same picker starts with no selection.
        activity.findViewById(R.id.button_pick_photos).performClick();
        // The same fragment instance is shown again, so its selection state must be cleared on
        // reopening, not only when the fragment is created.
        idle();
        assertTrue(picker.isVisible());
        assertTrue(picker.selectedIds.isEmpty());
        assertEquals(0, picker.albums.get(0).images.get(0).selectedCount);
        assertEquals(0, picker.selectedImagesLayout.getChildCount());
        assertEquals("(0)", picker.selectionCountText.getText().toString());
    }

    @Test
    public void reopeningPickerClearsTheBadgeOfAScrolledAlbumCell() throws Exception {
        // Thirty photos in one album: DATE_TAKEN 100 - i puts p0 first and p29 last.
        for (int i = 0; i < 30; i++) {
            insertImage("p" + i + ".png", 44, "Many", 100 - i);
        }
        ImageSelectActivity activity = fromSplash();
        activity.findViewById(R.id.button_pick_photos).performClick();
        idle();
        PhotoPickerFragment picker = activity.photoFragment;
        picker.gridView.performItemClick(null, 0, 0);
        // Scrolling to 24 before picking position 25 makes the picked cell lie outside the first
        // screenful.
        picker.gridView.setSelection(24);
        idle();
        picker.gridView.performItemClick(null, 25, 25);
        idle();
        int first = picker.gridView.getFirstVisiblePosition();
        assertTrue(first > 0);
        // getChildAt counts only on-screen children, so the adapter position is shifted by the
        // first visible position.
        View badge = picker.gridView.getChildAt(25 - first).findViewById(R.id.textViewSelectedItemCount);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The test keeps the badge View from before and reopens the picker directly. The badge
        // must turn INVISIBLE, so the reset reaches cell views that already exist.
        activity.setupPhotoPicker(true, false, false);
        idle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void cameraAndGalleryButtonsOpenEditorWithTheirImage() throws Exception {
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        activity.findViewById(R.id.button_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // The capture intent was also recorded as a started activity; clearing the queue lets the
        // assertNull below see only what the results start.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(52, capture.requestCode);
        // Neither a cancelled result nor an OK result sent before any photo exists at the output
        // Uri may open the editor.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // As the camera app does, the photo is written through the output Uri.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The PNG is written through the activity's resolver to the output Uri that the capture
        // intent carries.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets a plain file path: the path part of buildImageUri(true), which now names
        // a non-empty file.
        assertEquals(activity.buildImageUri(true).getPath(), editor.getStringExtra("selected_image_path"));
        assertTrue(new File(editor.getStringExtra("selected_image_path")).length() > 0);

        String picked = insertImage("sun.png", 33, "Sky", 500);
        activity.findViewById(R.id.button_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(101, pick.requestCode);
        // A cancelled pick starts nothing; an OK pick whose data is a MediaStore row opens the
        // editor with that row's file path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1); // the only row
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        assertEquals(picked, shadowOf(activity).getNextStartedActivity().getStringExtra("selected_image_path"));
    }

    @Test
    public void backWithoutPickerOpensExitWhenOnlineAndOnlyFinishesOffline() {
        // The test environment starts with an active network, so this first activity counts as
        // online.
        ImageSelectActivity online = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        online.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
        assertTrue(online.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activities built afterwards count as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        ImageSelectActivity offline = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        offline.onBackPressed();
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertTrue(offline.isFinishing());
    }
}
