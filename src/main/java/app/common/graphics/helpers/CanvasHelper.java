package app.common.graphics.helpers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Steps shared by the icon draws. Canvas stack effect of each: applyScale saves one level,
 * drawDetail restores one, drawMarker leaves the depth unchanged.
 */
public class CanvasHelper {
    /**
     * Left edge of a box of boxSize units at the given scale, centred in width starting at x.
     */
    public static float offsetX(float scale, float boxSize, float width, float divisor, float x) {
        return app.support.graphics.svg.CanvasHelper.centerOffset(scale, boxSize, width, divisor, x);
    }

    /**
     * Moves the canvas to the box's left edge and to its top edge, centred in height starting at y.
     */
    public static void drawFrame(float scale, float boxSize, float height, float divisor, float y, Canvas canvas, float offsetX) {
        app.support.graphics.svg.CanvasHelper.translateCentered(scale, boxSize, height, divisor, y, canvas, offsetX);
    }

    public static void applyScale(float scale, float factor, Matrix matrix, float scaleY, Canvas canvas) {
        app.support.graphics.svg.CanvasHelper.scaleMatrix(scale, factor, matrix, scaleY, canvas);
    }

    public static void startPolygon(Path path, float x0, float y0, float x1, float y1) {
        path.reset();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
    }

    /**
     * Ends an open group whose fill has the given colour.
     */
    public static void drawDetail(String color, Paint paint, Canvas canvas) {
        app.support.graphics.svg.CanvasHelper.paintEmptyGroup(color, paint, canvas);
    }

    /**
     * An empty group with the given fill colour.
     */
    public static void drawMarker(String color, Paint paint, Canvas canvas) {
        app.support.graphics.svg.CanvasHelper.paintEmptyLayer(color, paint, canvas);
    }
}
