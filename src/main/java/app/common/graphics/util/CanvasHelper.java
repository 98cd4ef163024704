package app.common.graphics.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Shared steps. Canvas stack effect of each: drawRotated and drawPathAt save one level,
 * drawBackground leaves the depth unchanged.
 */
public class CanvasHelper {
    /**
     * (a - b) * c + d: the y term of a dot product added to its x term d.
     */
    public static float dotProduct(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Left edge of a box of boxSize units at the given scale, centred in width starting at x.
     */
    public static float computeOffset(float scale, float boxSize, float width, float divisor, float x) {
        return x + (width - boxSize * scale) / divisor;
    }

    /**
     * Moves the canvas to the box's left edge and to its top edge, centred in height starting at y.
     */
    public static void drawFrame(float scale, float boxSize, float height, float divisor, float y, Canvas canvas, float offsetX) {
        canvas.translate(offsetX, y + (height - boxSize * scale) / divisor);
    }

    public static void drawRotated(float scale, float factor, Matrix matrix, float scaleY, Canvas canvas) {
        matrix.setScale(scale * factor, scaleY);
        canvas.save();
    }

    /**
     * Opens a group and starts a new path at (x, y) filled in the given colour.
     */
    public static void drawPathAt(String color, Paint paint, Canvas canvas, Path path, float x, float y) {
        canvas.save();
        paint.setColor(Color.parseColor(color));
        path.reset();
        path.moveTo(x, y);
    }

    /**
     * An empty group with the given fill colour.
     */
    public static void drawBackground(String color, Paint paint, Canvas canvas) {
        canvas.save();
        paint.setColor(Color.parseColor(color));
        canvas.restore();
    }
}
