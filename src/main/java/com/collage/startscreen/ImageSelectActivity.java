package com.collage.startscreen;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import collage.maker.base.CollageMakerActivity;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.GameAd;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.PrivacyPolicyActivity;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.collagelibrary.CollageActivity;
import com.collage.creationlibrary.MyPhotos;

import java.io.File;

/**
 * The image selection screen: picks photos for a new collage, or one from the camera or the
 * gallery, and leads to My Photos, the games page and the privacy policy.
 */
public class ImageSelectActivity extends CollageMakerActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_select;
    }

    @Override
    public int getWebViewId() {
        return R.id.image_select_web_view;
    }

    @Override
    public int getContainerId() {
        return R.id.photo_picker_container;
    }

    @Override
    public int getToolbarId() {
        return R.id.image_select_toolbar;
    }

    /**
     * The screen's content without the picker container, hidden while the picker shows.
     */
    @Override
    public View getRootView() {
        return findViewById(R.id.image_select_root);
    }

    /**
     * True once the result helper holds an image for the editor.
     */
    @Override
    public boolean isEditorReady() {
        // Both the helper and its path are checked, since either can be null here.
        return resultHelper != null && resultHelper.imagePath != null;
    }

    /**
     * The buttons of the layout call this through android:onClick.
     */
    @Override
    public void myClickHandler(View v) {
        // Ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.button_pick_photos) {
            setupPhotoPicker(true, false, false);
        } else if (id == R.id.button_camera) {
            // The camera app writes the photo into this file, which it can't create a folder for.
            new File(buildImageUri(true).getPath()).getParentFile().mkdirs();
            // Request codes 52 for the camera and 101 for the gallery tell the results apart and
            // must match where results are handled.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, buildImageUri(false)), 52);
        } else if (id == R.id.button_gallery) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
        } else if (id == R.id.button_my_photos) {
            startActivity(new Intent(this, MyPhotos.class));
        } else if (id == R.id.button_games) {
            startActivity(new Intent(this, GameAd.class));
        } else if (id == R.id.button_privacy) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        }
    }

    /**
     * Opens the editor with the image the result helper holds.
     */
    @Override
    public void onImageReady() {
        Intent intent = new Intent(this, CollageActivity.class);
        // The editor reads the image under this key, so both sides must use the same name.
        intent.putExtra("selected_image_path", resultHelper.imagePath);
        startActivity(intent);
    }
}
