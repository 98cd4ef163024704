/*
 * Watches a view group so that each added child, a DecorView, gets a touch-up listener. That
 * listener applies the activity's current matrix to the touched item, and text children also
 * switch the activity to panel 0.
 */
package app.collage.ui;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.collage.decor.DecorItem;
import app.collage.decor.DecorView;
import sticker.gallery.TextDecorView;

import com.collage.collagelibrary.CollageActivity;

public class ViewAddedListener implements ViewGroup.OnHierarchyChangeListener {
    public final CollageActivity.InitTask owner;

    public ViewAddedListener(CollageActivity.InitTask task) {
        owner = task;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Every child added to the watched group must be a DecorView, or this cast throws
        // ClassCastException.
        DecorView decorView = (DecorView) child;
        Log.e(CollageActivity.TAG, "onChildViewAdded");
        if (child instanceof TextDecorView) {
            owner.activity.selectPanel(0);
        }
        decorView.setOnDecorateViewTouchUp(new DecorView.DecorListener() {
            @Override
            public void onTouchUp(DecorItem item) {
                Matrix matrix = owner.activity.getCurrentMatrix();
                Log.e(CollageActivity.TAG, "m==null " + (matrix == null));
                // With no current matrix, the item is left unchanged.
                if (matrix != null) {
                    item.applyMatrix(matrix);
                }
            }
        });
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {}
}
