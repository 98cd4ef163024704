package app.ui.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * Base of the shape icons that draw a 512-unit design box centred in (x, y, width, height). The
 * drawing state is static and shared by every icon, so draws must not overlap.
 */
public abstract class IconBase {
    /**
     * Set on both paints when a draw is asked to erase: the shape is cut out of what is already on
     * the canvas instead of being painted over it.
     */
    public static Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    /**
     * Preview drawing: the fill is skipped and the outline is stroked in previewColor.
     */
    public static boolean preview;
    /**
     * Static like preview, so a change applies to every icon.
     */
    public static int previewColor = Color.BLACK;
    public static float previewStrokeWidth = 2f;

    public abstract void draw(Canvas canvas, float width, float height, float x, float y, boolean erase);

    public void drawPreview(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        // Static, so any other icon drawn before the reset is also drawn as a preview.
        preview = true;
        draw(canvas, width, height, x, y, erase);
        // There is no finally: if draw throws, preview stays true for later draws.
        preview = false;
    }
}
