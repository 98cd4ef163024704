package app.collage.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.collage.model.PhotoPickerFragment;

import com.collage.collagelibrary.CollageActivity;

/**
 * Keeps the view, fragment manager and host; the long-press flag is not stored.
 */
public class ViewDelegate implements PhotoPickerFragment.HostCallback {
    public final View view;
    public final FragmentActivity fragmentManager;
    public final PhotoPickerFragment host;

    public ViewDelegate(View view, FragmentActivity fragmentManager, PhotoPickerFragment host, boolean showOnLongPress) {
        this.view = view;
        this.fragmentManager = fragmentManager;
        this.host = host;
    }

    /**
     * Hides the picker and shows again the view that setupPhotoPicker hid.
     */
    @Override
    public void onPickerClosed() {
        fragmentManager.getSupportFragmentManager().beginTransaction().hide(host).commit();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the collage editor with the picked files.
     */
    @Override
    public void onPhotosPicked(String[] paths) {
        Intent intent = new Intent(fragmentManager, CollageActivity.class);
        intent.putExtra("selected_image_paths", paths);
        fragmentManager.startActivity(intent);
    }
}
