/*
 * Wraps a collage activity so it can be handed over as an ad callback; it declares no callback
 * methods of its own.
 */
package app.collage.ui;

import app.collage.sticker.AdCallbacks;

import com.collage.collagelibrary.CollageActivity;

public class ActivityRef implements AdCallbacks.AdCallback {
    public final CollageActivity activity;

    public ActivityRef(CollageActivity activity) {
        this.activity = activity;
    }
}
