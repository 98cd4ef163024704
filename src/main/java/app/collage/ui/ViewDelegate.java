package app.collage.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.collage.model.PhotoPickerFragment;

import com.collage.collagelibrary.CollageActivity;

/**
 * Keeps the view, activity and picker; the long-press flag is not stored.
 */
public class ViewDelegate implements PhotoPickerFragment.HostCallback {
    public final View view;
    public final FragmentActivity activity;
    public final PhotoPickerFragment picker;

    public ViewDelegate(View view, FragmentActivity activity, PhotoPickerFragment picker, boolean showOnLongPress) {
        this.view = view;
        this.activity = activity;
        this.picker = picker;
    }

    /**
     * Hides the picker and shows again the view that setupPhotoPicker hid.
     */
    @Override
    public void onPickerClosed() {
        activity.getSupportFragmentManager().beginTransaction().hide(picker).commit();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the collage editor with the picked files.
     */
    @Override
    public void onPhotosPicked(String[] paths) {
        Intent intent = new Intent(activity, CollageActivity.class);
        intent.putExtra("selected_image_paths", paths);
        activity.startActivity(intent);
    }
}
