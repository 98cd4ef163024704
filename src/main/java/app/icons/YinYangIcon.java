/*
 * Takes one scale from the smaller of the width and height ratios and passes the target box to
 * CanvasHelper. It then builds two paths in raw coordinates and maps them through transformMatrix
 * before drawing. Each path is filled in black and stroked with a transparent hairline; in outline
 * mode it is only stroked, in the outline colour and width. applyPaintFlags resets both shared
 * paints between steps, which also clears any erase mode set for the previous path.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.base.IconBase;
import app.support.graphics.svg.CanvasHelper;

/**
 * Draws a yin-yang icon on a 516 by 512 design grid, scaled uniformly to fit the target size; all
 * drawing state lives in shared static objects, so calls must not overlap.
 */
public class YinYangIcon extends IconBase
{
    /**
     * Set at the start of drawIcon; applyPaintFlags code 2 reads it, so using that code before any
     * draw gives a miter limit of 0.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path outlinePath = new Path();
    public static final Matrix transformMatrix = new Matrix();
    
    /**
     * Resets both paints to antialiased fill and stroke, then applies the codes in order. Code 0
     * fills black, 1 sets miter joins, 2 sets the miter limit to 4 × scale, 3 sets butt caps and 4
     * makes the stroke transparent; other codes do nothing.
     */
    public static void applyPaintFlags(final Integer... codes) {
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (final int code : codes) {
            // Codes 1 to 3 only set stroke attributes and leave paint null, so no colour is
            // written for them.
            Paint paint = null;
            int color = 0;
            switch (code) {
                case 4: {
                    paint = strokePaint;
                    color = Color.argb(0, 0, 0, 0);
                    break;
                }
                case 3: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeMiter(scale * 4.0f);
                    break;
                }
                case 1: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 0: {
                    paint = fillPaint;
                    color = Color.parseColor("#000000");
                    break;
                }
            }
            if (paint != null) {
                paint.setColor(color);
            }
        }
    }
    
    @Override
    public void drawIcon(final Canvas canvas, final float width, final float height, final float x, final float y, final boolean erase) {
        // Width 1032 and height 512 give ratios 2 and 1, so scale is 1 and the drawing keeps its
        // 516 by 512 size inside the wider target.
        final float widthRatio = width / 516.0f;
        final float heightRatio = height / 512.0f;
        scale = ((widthRatio < heightRatio) ? widthRatio : heightRatio);
        applyPaintFlags(new Integer[0]);
        canvas.save();
        // The design width 516 is paired with width and x, and the design height 512 with height
        // and y.
        CanvasHelper.translateCentered(scale, 512.0f, height, 2.0f, y, canvas, CanvasHelper.centerOffset(scale, 516.0f, width, 2.0f, x));
        transformMatrix.reset();
        // The path coordinates reach about 296, and 296.08 × 1.73 ≈ 512, the design height.
        CanvasHelper.scaleMatrix(scale, 1.73f, transformMatrix, scale * 1.73f, canvas);
        // These set on the stroke paint the same values that codes 4, 3, 1 and 2 would.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The path is static and shared, so it is cleared before each shape is built.
        outlinePath.reset();
        // First subpath: a closed curve spanning 0 to about 296 on both axes, ending back at its
        // start point.
        outlinePath.moveTo(296.05f, 147.96f);
        outlinePath.cubicTo(296.05f, 147.86f, 296.05f, 147.77f, 296.05f, 147.68f);
        outlinePath.cubicTo(295.82f, 66.26f, 229.54f, 0.0f, 148.1f, 0.0f);
        outlinePath.cubicTo(109.55f, 0.0f, 73.06f, 14.63f, 45.34f, 41.4f);
        outlinePath.cubicTo(17.7f, 68.09f, 1.68f, 104.04f, 0.24f, 142.04f);
        outlinePath.lineTo(0.26f, 142.04f);
        outlinePath.cubicTo(0.1f, 144.04f, 0.02f, 146.25f, 0.02f, 148.03f);
        outlinePath.cubicTo(0.02f, 149.73f, 0.21f, 154.11f, 0.22f, 154.36f);
        outlinePath.cubicTo(1.82f, 192.56f, 17.91f, 228.23f, 45.53f, 254.78f);
        outlinePath.cubicTo(73.23f, 281.42f, 109.65f, 296.08f, 148.08f, 296.08f);
        outlinePath.cubicTo(229.52f, 296.08f, 295.9f, 229.83f, 296.06f, 148.38f);
        outlinePath.cubicTo(296.06f, 148.25f, 296.06f, 148.1f, 296.05f, 147.96f);
        // Second subpath: a closed curve inside the first, passing through 156.09, 145.81 and
        // 279.71, 148.11.
        outlinePath.moveTo(148.08f, 280.09f);
        outlinePath.cubicTo(113.8f, 280.09f, 81.32f, 267.01f, 56.62f, 243.26f);
        outlinePath.cubicTo(46.81f, 233.83f, 38.63f, 223.11f, 32.25f, 211.47f);
        outlinePath.cubicTo(39.73f, 216.9f, 48.08f, 220.93f, 56.92f, 223.4f);
        outlinePath.cubicTo(56.9f, 223.39f, 56.88f, 223.38f, 56.86f, 223.36f);
        outlinePath.cubicTo(63.7f, 225.29f, 70.83f, 226.3f, 78.08f, 226.3f);
        outlinePath.cubicTo(98.46f, 226.3f, 117.74f, 218.49f, 132.37f, 204.31f);
        outlinePath.cubicTo(146.96f, 190.18f, 155.38f, 171.22f, 156.08f, 150.94f);
        outlinePath.cubicTo(156.12f, 145.84f, 156.09f, 145.84f, 156.09f, 145.93f);
        outlinePath.lineTo(156.09f, 145.81f);
        outlinePath.cubicTo(157.37f, 112.35f, 184.36f, 86.17f, 217.87f, 86.17f);
        outlinePath.cubicTo(252.06f, 86.17f, 279.71f, 113.92f, 279.71f, 148.11f);
        outlinePath.cubicTo(279.71f, 148.11f, 279.71f, 148.11f, 279.71f, 148.11f);
        outlinePath.cubicTo(279.71f, 148.17f, 279.89f, 148.46f, 279.89f, 148.58f);
        outlinePath.cubicTo(279.59f, 221.08f, 220.61f, 280.09f, 148.08f, 280.09f);
        // Third subpath: a circle of radius 20 centred at 78, 148.09, drawn as four cubic arcs.
        outlinePath.moveTo(98.0f, 148.09f);
        outlinePath.cubicTo(98.0f, 159.12f, 89.03f, 168.09f, 78.0f, 168.09f);
        outlinePath.cubicTo(66.97f, 168.09f, 58.0f, 159.12f, 58.0f, 148.09f);
        outlinePath.cubicTo(58.0f, 137.06f, 66.97f, 128.09f, 78.0f, 128.09f);
        outlinePath.cubicTo(89.03f, 128.09f, 98.0f, 137.06f, 98.0f, 148.09f);
        // The transform rewrites the path's own coordinates, so it must come after the path is
        // complete and before it is drawn.
        outlinePath.transform(transformMatrix);
        // Erase mode puts IconBase.xfermode on both paints; it lasts only until the next
        // applyPaintFlags reset.
        if (erase) {
            fillPaint.setXfermode(IconBase.xfermode);
            strokePaint.setXfermode(IconBase.xfermode);
        }
        // Outline mode skips the fill and gives the stroke the outline colour and width; otherwise
        // the fill is the only visible part, since the stroke stays transparent.
        if (IconBase.outlineMode) {
            strokePaint.setColor(IconBase.outlineColor);
            strokePaint.setStrokeWidth(IconBase.outlineWidth);
        }
        else {
            canvas.drawPath(outlinePath, fillPaint);
        }
        canvas.drawPath(outlinePath, strokePaint);
        canvas.restore();
        // Resets the paints, dropping the erase mode and any outline stroke width set for the
        // first path, so the second path sets them again.
        applyPaintFlags(4, 3, 1, 2);
        CanvasHelper.beginColoredPath("#000000", fillPaint, canvas, outlinePath, 218.0f, 128.09f);
        // Starting from the helper's point 218, 128.09, these curves trace a radius-20 circle
        // centred at 218, 148.09.
        outlinePath.cubicTo(206.97f, 128.09f, 198.0f, 137.06f, 198.0f, 148.09f);
        outlinePath.cubicTo(198.0f, 159.12f, 206.97f, 168.09f, 218.0f, 168.09f);
        outlinePath.cubicTo(229.03f, 168.09f, 238.0f, 159.12f, 238.0f, 148.09f);
        outlinePath.cubicTo(238.0f, 137.06f, 229.03f, 128.09f, 218.0f, 128.09f);
        outlinePath.transform(transformMatrix);
        if (erase) {
            fillPaint.setXfermode(IconBase.xfermode);
            strokePaint.setXfermode(IconBase.xfermode);
        }
        if (IconBase.outlineMode) {
            strokePaint.setColor(IconBase.outlineColor);
            strokePaint.setStrokeWidth(IconBase.outlineWidth);
        }
        else {
            canvas.drawPath(outlinePath, fillPaint);
        }
        canvas.drawPath(outlinePath, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);
        CanvasHelper.paintEmptyLayer("#000000", fillPaint, canvas);
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves both paints in their plain reset state after the draw, since every later call
        // shares them.
        applyPaintFlags(new Integer[0]);
        canvas.restore();
    }
    
    @Override
    public void drawIconSelected(final Canvas canvas, final float width, final float height, final float x, final float y, final boolean erase) {
        // Outline mode is a shared static flag: it is set back to false rather than to its earlier
        // value, and it stays true if drawIcon throws.
        IconBase.outlineMode = true;
        this.drawIcon(canvas, width, height, x, y, erase);
        IconBase.outlineMode = false;
    }
}
