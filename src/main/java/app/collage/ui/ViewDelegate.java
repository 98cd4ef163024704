package app.collage.ui;

import android.view.View;

import app.collage.model.PhotoPickerFragment;

/**
 * Keeps the view, fragment manager and host; the long-press flag is not stored.
 */
public class ViewDelegate implements PhotoPickerFragment.HostCallback {
    public final View view;
    public final b.k.b.e_2 fragmentManager;
    public final PhotoPickerFragment host;

    public ViewDelegate(View view, b.k.b.e_2 fragmentManager, PhotoPickerFragment host, boolean showOnLongPress) {
        this.view = view;
        this.fragmentManager = fragmentManager;
        this.host = host;
    }
}
