/*
 * Touch listener tied to an init task; it keeps the task and declares no methods.
 */
package app.collage.ui;

import app.collage.touch.TouchListener;

import com.collage.collagelibrary.CollageActivity;

public class PageListener implements TouchListener {
    public final CollageActivity.InitTask owner;

    public PageListener(CollageActivity.InitTask task) {
        owner = task;
    }
}
