package app.collage.decor;

import android.graphics.Matrix;

/**
 * Where one decoration sits: matrix places it on its view, saveMatrix is that placement with the
 * editor's matrix applied.
 */
public class DecorItem {
    public final Matrix matrix = new Matrix();
    public final Matrix saveMatrix = new Matrix();

    /**
     * Recompute whenever matrix or editorMatrix changes; the item's own placement applies first,
     * then editorMatrix on top.
     */
    public void applyMatrix(Matrix editorMatrix) {
        saveMatrix.set(matrix);
        saveMatrix.postConcat(editorMatrix);
    }
}
