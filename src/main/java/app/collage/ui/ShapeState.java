/*
 * Holds a center, radius, offsets and a start/end index pair, both -1 until set, with a listener
 * of an empty marker type.
 */
package app.collage.ui;

public class ShapeState {
    public interface ShapeStateListener {
    }

    public ShapeStateListener listener;
    public float centerX;
    public float centerY;
    public float radius;
    public float offsetX;
    public float offsetY;
    public int startIndex;
    public int endIndex;

    public ShapeState(ShapeStateListener listener) {
        this.listener = listener;
        startIndex = -1;
        endIndex = -1;
    }
}
