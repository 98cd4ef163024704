package app.common.graphics.util;

import android.graphics.Canvas;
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
        return app.support.graphics.svg.CanvasHelper.centerOffset(scale, boxSize, width, divisor, x);
    }

    /**
     * Moves the canvas to the box's left edge and to its top edge, centred in height starting at y.
     */
    public static void drawFrame(float scale, float boxSize, float height, float divisor, float y, Canvas canvas, float offsetX) {
        app.support.graphics.svg.CanvasHelper.translateCentered(scale, boxSize, height, divisor, y, canvas, offsetX);
    }

    public static void drawRotated(float scale, float factor, Matrix matrix, float scaleY, Canvas canvas) {
        app.support.graphics.svg.CanvasHelper.scaleMatrix(scale, factor, matrix, scaleY, canvas);
    }

    /**
     * Opens a group and starts a new path at (x, y) filled in the given colour.
     */
    public static void drawPathAt(String color, Paint paint, Canvas canvas, Path path, float x, float y) {
        app.support.graphics.svg.CanvasHelper.beginColoredPath(color, paint, canvas, path, x, y);
    }

    /**
     * An empty group with the given fill colour.
     */
    public static void drawBackground(String color, Paint paint, Canvas canvas) {
        app.support.graphics.svg.CanvasHelper.paintEmptyLayer(color, paint, canvas);
    }
}
