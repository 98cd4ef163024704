package app.collage.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * Base of the icons that draw their design box centred in (x, y, width, height). The drawing state
 * is static and shared by every icon, so draws must not overlap.
 */
public abstract class IconBase {
    /**
     * Set on both paints when a draw is asked to erase: the shape is cut out of what is already on
     * the canvas instead of being painted over it.
     */
    public static Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    /**
     * Outline drawing: the fill is skipped and the outline is stroked in outlineColor.
     */
    public static boolean outlineMode;
    public static int outlineColor = Color.BLACK;
    public static float outlineWidth = 2f;

    public abstract void drawIcon(Canvas canvas, float width, float height, float x, float y, boolean erase);

    public void drawIconSelected(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        outlineMode = true;
        drawIcon(canvas, width, height, x, y, erase);
        outlineMode = false;
    }
}
