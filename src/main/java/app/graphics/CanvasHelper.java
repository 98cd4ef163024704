package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Steps shared by the icon draws. Canvas stack effect of each: beginColoredPath and beginPath save
 * one level, prepareFill restores one, finishFill leaves the depth unchanged.
 */
public class CanvasHelper {
    /**
     * Left edge of a box of boxSize units at the given scale, centred in width starting at x.
     */
    public static float centeredOffset(float scale, float boxSize, float width, float divisor, float x) {
        return app.support.graphics.svg.CanvasHelper.centerOffset(scale, boxSize, width, divisor, x);
    }

    /**
     * Moves the canvas to the box's left edge and to its top edge, centred in height starting at y.
     */
    public static void translateCentered(float scale, float boxSize, float height, float divisor, float y, Canvas canvas, float offsetX) {
        app.support.graphics.svg.CanvasHelper.translateCentered(scale, boxSize, height, divisor, y, canvas, offsetX);
    }

    /**
     * Opens a group and starts a new path at (x, y) filled in the given colour.
     */
    public static void beginColoredPath(String color, Paint paint, Canvas canvas, Path path, float x, float y) {
        app.support.graphics.svg.CanvasHelper.beginColoredPath(color, paint, canvas, path, x, y);
    }

    /**
     * Opens a group and starts a new path at (x, y).
     */
    public static void beginPath(Canvas canvas, Path path, float x, float y) {
        app.support.graphics.svg.CanvasHelper.beginPath(canvas, path, x, y);
    }

    /**
     * Ends an open group whose fill has the given colour.
     */
    public static void prepareFill(String color, Paint paint, Canvas canvas) {
        app.support.graphics.svg.CanvasHelper.paintEmptyGroup(color, paint, canvas);
    }

    /**
     * An empty group with the given fill colour.
     */
    public static void finishFill(String color, Paint paint, Canvas canvas) {
        app.support.graphics.svg.CanvasHelper.paintEmptyLayer(color, paint, canvas);
    }
}
