package app.icons.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * Base of the vector icons that draw a 512-unit design box centred in (x, y, width, height). The
 * drawing state is static and shared by every icon, so draws must not overlap.
 *
 * Icons name their draws differently: a filled draw is drawIcon or draw, an outline draw is
 * drawOutline, drawIconSelected, drawOutlined or drawIconShadowed. Each icon overrides one of each;
 * the others here hand on to it, so any of the names works on any icon.
 */
public abstract class IconBase {
    /**
     * Set on both paints when a draw is asked to erase: the shape is cut out of what is already on
     * the canvas instead of being painted over it.
     */
    public static Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * Holds the same object as xfermode at start; assigning a new value to either later does not
     * change the other.
     */
    public static Xfermode eraseXfermode = xfermode;

    /**
     * Outline drawing: the fill is skipped and the outline is stroked in outlineColor. ShapeIcon
     * reads the flag as outlineOnly, and some icons read the width as outlineStrokeWidth, others as
     * outlineWidth.
     */
    public static boolean outlineMode;
    /**
     * Kept in step with outlineMode by drawIconSelected; icons reading this name see only this
     * flag.
     */
    public static boolean outlineOnly;
    public static int outlineColor = Color.BLACK;
    public static float outlineStrokeWidth = 2f;
    /**
     * Independent of outlineStrokeWidth; change both to reach every icon.
     */
    public static float outlineWidth = 2f;

    /**
     * drawIcon and draw call each other, so a subclass that overrides neither recurses until
     * StackOverflowError.
     */
    public void drawIcon(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        draw(canvas, width, height, x, y, erase);
    }

    public void draw(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        drawIcon(canvas, width, height, x, y, erase);
    }

    /**
     * Draws the outline only; the flags are cleared again once the draw returns.
     */
    public void drawIconSelected(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        outlineMode = true;
        outlineOnly = true;
        drawIcon(canvas, width, height, x, y, erase);
        // An exception from drawIcon skips these lines and leaves both flags set.
        outlineMode = false;
        outlineOnly = false;
    }

    public void drawOutline(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        // Routes through drawIconSelected, so the outline flags are set before the filled draw
        // runs.
        drawIconSelected(canvas, width, height, x, y, erase);
    }

    public void drawOutlined(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        drawIconSelected(canvas, width, height, x, y, erase);
    }

    public void drawIconShadowed(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        drawIconSelected(canvas, width, height, x, y, erase);
    }
}
