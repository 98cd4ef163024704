package editor.sticker.decor;

import app.collage.decor.DecorView;
import app.collage.decor.DecorView.DecorListener;

/**
 * A decoration that tells a listener when it is selected and when its touch-up listener is set.
 */
public interface StickerBadgeSource {
    void setTextAndStickerSelectedListner(StickerSelectionListener listener);

    interface StickerSelectionListener {
        /**
         * Called when the view becomes the selected decoration.
         */
        void onViewSelected(DecorView view);

        /**
         * Called with each touch-up listener set on the view.
         */
        void onListenerSet(DecorListener listener);
    }
}
