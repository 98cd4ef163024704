package app.collage.decor;

import android.content.Context;
import android.view.View;

/**
 * A decoration laid over the collage; it reports the end of each touch with its item, so the
 * editor can apply its current matrix to it.
 */
public class DecorView extends View {
    public DecorListener touchUpListener;

    public DecorView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; the view keeps one at a time.
     */
    public void setOnDecorateViewTouchUp(DecorListener listener) {
        touchUpListener = listener;
    }

    public interface DecorListener {
        /**
         * Receives the item of the decoration whose touch ended.
         */
        void onTouchUp(DecorItem item);
    }
}
