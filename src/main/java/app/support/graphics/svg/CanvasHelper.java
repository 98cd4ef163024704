package app.support.graphics.svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Steps shared by the icon draws. Canvas stack effect of each: scaleMatrix, beginColoredPath and
 * beginPath save one level, paintEmptyGroup restores one, paintEmptyLayer leaves the depth
 * unchanged.
 */
public class CanvasHelper {
    /**
     * Left edge of a box of boxSize units at the given scale, centred in width starting at x.
     */
    public static float centerOffset(float scale, float boxSize, float width, float divisor, float x) {
        // Example: scale 0.5, boxSize 512, width 300, divisor 2, x 10 gives 10 + (300 - 256) / 2 =
        // 32.
        return x + (width - boxSize * scale) / divisor;
    }

    /**
     * Moves the canvas to the box's left edge and to its top edge, centred in height starting at y.
     */
    public static void translateCentered(float scale, float boxSize, float height, float divisor, float y, Canvas canvas, float offsetX) {
        // Same formula as centerOffset on the vertical axis; offsetX is used as given.
        canvas.translate(offsetX, y + (height - boxSize * scale) / divisor);
    }

    public static void scaleMatrix(float scale, float factor, Matrix matrix, float scaleY, Canvas canvas) {
        // Only sets the matrix; it is not applied to the canvas. The save must be matched by a
        // restore, such as paintEmptyGroup.
        matrix.setScale(scale * factor, scaleY);
        canvas.save();
    }

    /**
     * Starts a new path with its first side, from (x0, y0) to (x1, y1).
     */
    public static void startPolygon(Path path, float x0, float y0, float x1, float y1) {
        // reset drops the previous contours, so each polygon starts on its own.
        path.reset();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
    }

    /**
     * Opens a group and starts a new path at (x, y) filled in the given colour.
     */
    public static void beginColoredPath(String color, Paint paint, Canvas canvas, Path path, float x, float y) {
        // Each beginColoredPath or beginPath needs one matching restore, or the canvas stack keeps
        // growing.
        canvas.save();
        // color must be a form Color.parseColor accepts, such as "#RRGGBB"; any other string
        // throws IllegalArgumentException.
        paint.setColor(Color.parseColor(color));
        path.reset();
        path.moveTo(x, y);
    }

    /**
     * Opens a group and starts a new path at (x, y).
     */
    public static void beginPath(Canvas canvas, Path path, float x, float y) {
        canvas.save();
        path.reset();
        path.moveTo(x, y);
    }

    /**
     * Ends an open group whose fill has the given colour.
     */
    public static void paintEmptyGroup(String color, Paint paint, Canvas canvas) {
        paint.setColor(Color.parseColor(color));
        // Only the paint colour stays changed; restore undoes the group's canvas changes.
        canvas.restore();
    }

    /**
     * An empty group with the given fill colour.
     */
    public static void paintEmptyLayer(String color, Paint paint, Canvas canvas) {
        // Saved and restored at once, so only the paint colour changes.
        canvas.save();
        paint.setColor(Color.parseColor(color));
        canvas.restore();
    }
}
