/*
 * Draws a fixed vector icon made of three outlines, defined in a 512-unit coordinate space, into a
 * rectangle of a Canvas. drawIcon picks a uniform scale and stores it in the static scale field.
 * For each outline it rebuilds the shared static outlinePath, scales it through transformMatrix,
 * then fills and/or strokes it with the shared static paints. configurePaints resets those paints
 * between outlines and reads scale, so the miter option is only right once drawIcon has set scale.
 * drawIconShadowed reuses drawIcon with IconBase.outlineOnly switched on for that call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.support.graphics.svg.CanvasHelper;
import app.icons.base.IconBase;

public class ShapeIcon extends IconBase
{
    /**
     * These paint, path and matrix objects are static, so every ShapeIcon and every call share
     * them; each use resets them first.
     */
    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint();
    public final static Path outlinePath = new Path();
    public final static Matrix transformMatrix = new Matrix();
    /**
     * Written by drawIcon and read by configurePaints option 2, so it holds the scale of the most
     * recent drawIcon call.
     */
    public static float scale;

    /**
     * Resets both paints to anti-aliased fill and stroke, then applies each option code in the
     * order given. Codes other than 0 to 4 match no case and are ignored.
     */
    public static void configurePaints(Integer... options)
    {
        fillPaint.reset();
        strokePaint.reset();

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for( Integer option : options)
            switch(option)
            {
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;

                case 2:
                    // The miter limit follows the icon scale, e.g. scale 0.25 gives a limit of
                    // 1.0.
                    strokePaint.setStrokeMiter(4.0f*scale);
                    break;

                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;

                case 4:
                    // A fully transparent stroke, so stroke passes draw nothing visible unless
                    // outlineOnly later sets a colour.
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;

                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
            }
    }

    @Override
    public void drawIcon(Canvas canvas, float width, float height, float x, float y, boolean erase)
    {
        // fit the 512-unit artwork into the target area
        float widthRatio = width / 512.0f;
        float heightRatio = height / 512.0f;
        // Taking the smaller ratio keeps the aspect ratio. For width 100 and height 200 the ratios
        // are 0.195 and 0.391, so scale is 0.195 and the icon is limited by the width.
        scale = widthRatio < heightRatio ? widthRatio : heightRatio;

        configurePaints();
        canvas.save();
        // The horizontal offset is computed first and passed into the vertical translation, so one
        // call moves both axes.
        CanvasHelper.translateCentered(scale, 512.0f, height, 2.0f, y, canvas,
                CanvasHelper.centerOffset(scale, 512.0f, width, 2.0f, x));

        transformMatrix.reset();
        transformMatrix.setScale(scale, scale);

        canvas.save();
        // Sets the same stroke state that options 4, 3, 1 and 2 of configurePaints would.
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f*scale);

        // This canvas scale stacks on the matrix scale. The largest coordinate used, 328.46, times
        // 1.56 is about 512, so the artwork spans the 512-unit box that scale was fitted to.
        canvas.scale(1.56f, 1.56f);

        canvas.save();

        canvas.save();

        canvas.save();

        canvas.save();

    canvas.save();
    fillPaint.setColor(Color.parseColor("#000000"));

    // First outline. The path is reset before building, so the matrix transform below is applied
    // exactly once to fresh points.
    outlinePath.reset();
    outlinePath.moveTo(311.69f, 121.34f);
    outlinePath.cubicTo(309.46f, 119.8f, 195.85f, 23.02f, 169.59f, 2.83f);
    outlinePath.cubicTo(166.15f, 0.19f, 165.9f, -0.0f, 164.21f, 0.0f);
    outlinePath.cubicTo(162.36f, 0.01f, 162.1f, 0.34f, 158.39f, 3.23f);
    outlinePath.cubicTo(131.36f, 24.3f, 19.4f, 121.05f, 18.08f, 122.36f);
    outlinePath.cubicTo(13.29f, 127.15f, 16.33f, 130.25f, 19.43f, 132.42f);
    outlinePath.cubicTo(28.39f, 138.71f, 41.72f, 147.39f, 60.22f, 159.58f);
    outlinePath.cubicTo(60.96f, 160.07f, 61.69f, 160.56f, 62.43f, 161.04f);
    outlinePath.cubicTo(63.38f, 161.66f, 65.27f, 161.73f, 65.27f, 158.57f);
    outlinePath.lineTo(65.27f, 100.13f);
    outlinePath.cubicTo(65.27f, 94.48f, 69.89f, 89.86f, 75.54f, 89.86f);
    outlinePath.lineTo(252.92f, 89.86f);
    outlinePath.cubicTo(258.57f, 89.86f, 263.19f, 94.48f, 263.19f, 100.13f);
    outlinePath.cubicTo(263.19f, 100.13f, 263.19f, 142.99f, 263.19f, 157.27f);
    outlinePath.cubicTo(263.19f, 160.71f, 264.78f, 160.67f, 265.55f, 160.15f);
    outlinePath.cubicTo(277.41f, 152.06f, 311.6f, 129.23f, 311.6f, 129.23f);
    outlinePath.cubicTo(312.97f, 128.32f, 315.79f, 124.16f, 311.69f, 121.34f);
    // Scales the points themselves. With scale 0.195 the start point (311.69, 121.34) becomes
    // about (60.9, 23.7), then about (95.0, 37.0) after the 1.56 canvas scale.
    outlinePath.transform(transformMatrix);

    // Paint.reset in configurePaints clears the xfermode, so erase mode is reapplied on both
    // paints for every outline.
    if(erase)
    {
        fillPaint.setXfermode(xfermode);
        strokePaint.setXfermode(xfermode);
    }

    // In outline-only mode the fill is skipped and the stroke gets a visible colour and width.
    // Otherwise the path is filled and stroked with the transparent stroke.
    if(IconBase.outlineOnly)
    {
        strokePaint.setColor(IconBase.outlineColor);
        strokePaint.setStrokeWidth(IconBase.outlineWidth);
    }
        else
        canvas.drawPath(outlinePath, fillPaint);

    canvas.drawPath(outlinePath, strokePaint);

    canvas.restore();
        // Omits option 0, so this outline gets no black fill from configurePaints; the colour
        // string passed to the next call goes with it.
        configurePaints(4, 3, 1, 2);

    CanvasHelper.beginColoredPath("#000000", fillPaint, canvas, outlinePath, 320.95f, 147.11f);
    outlinePath.cubicTo(320.95f, 142.37f, 317.94f, 144.36f, 317.94f, 144.36f);
    outlinePath.lineTo(203.49f, 221.2f);
    outlinePath.cubicTo(203.49f, 221.2f, 201.15f, 222.98f, 197.95f, 222.98f);
    outlinePath.cubicTo(196.81f, 222.98f, 129.35f, 223.3f, 129.36f, 223.16f);
    outlinePath.cubicTo(125.93f, 223.16f, 124.36f, 221.98f, 123.5f, 221.38f);
    outlinePath.cubicTo(88.51f, 196.92f, 30.9f, 160.05f, 10.24f, 145.57f);
    outlinePath.cubicTo(7.82f, 143.87f, 7.4f, 146.52f, 7.4f, 146.52f);
    outlinePath.lineTo(7.4f, 306.67f);
    outlinePath.cubicTo(7.4f, 318.66f, 17.2f, 328.46f, 29.19f, 328.46f);
    outlinePath.lineTo(299.27f, 328.46f);
    outlinePath.cubicTo(311.26f, 328.46f, 321.07f, 318.66f, 321.07f, 306.67f);
    // The outline ends back at the start point given to beginColoredPath.
    outlinePath.cubicTo(321.07f, 306.67f, 320.95f, 191.74f, 320.95f, 147.11f);
    outlinePath.transform(transformMatrix);

    if(erase)
    {
        fillPaint.setXfermode(xfermode);
        strokePaint.setXfermode(xfermode);
    }

    if(IconBase.outlineOnly)
    {
        strokePaint.setColor(IconBase.outlineColor);
        strokePaint.setStrokeWidth(IconBase.outlineWidth);
    }
        else
        canvas.drawPath(outlinePath, fillPaint);

    canvas.drawPath(outlinePath, strokePaint);

    canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

    // Third outline, filled with the black set by option 0 in the preceding configurePaints call.
    CanvasHelper.beginPath(canvas, outlinePath, 189.06f, 128.78f);
    outlinePath.cubicTo(175.14f, 128.78f, 166.31f, 144.3f, 164.22f, 144.3f);
    outlinePath.cubicTo(162.4f, 144.3f, 153.92f, 128.78f, 139.38f, 128.78f);
    outlinePath.cubicTo(125.24f, 128.78f, 113.69f, 140.45f, 112.93f, 154.57f);
    outlinePath.cubicTo(112.5f, 162.55f, 115.08f, 168.63f, 118.7f, 174.13f);
    outlinePath.cubicTo(125.94f, 185.12f, 157.61f, 211.57f, 164.27f, 211.57f);
    outlinePath.cubicTo(171.07f, 211.57f, 202.45f, 185.21f, 209.74f, 174.13f);
    outlinePath.cubicTo(213.38f, 168.6f, 215.94f, 162.55f, 215.51f, 154.57f);
    outlinePath.cubicTo(214.75f, 140.45f, 203.21f, 128.78f, 189.06f, 128.78f);
    outlinePath.transform(transformMatrix);

    if(erase)
    {
        fillPaint.setXfermode(xfermode);
        strokePaint.setXfermode(xfermode);
    }

    if(IconBase.outlineOnly)
    {
        strokePaint.setColor(IconBase.outlineColor);
        strokePaint.setStrokeWidth(IconBase.outlineWidth);
    }
        else
        canvas.drawPath(outlinePath, fillPaint);

    canvas.drawPath(outlinePath, strokePaint);

    canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

    canvas.restore();

        // The paints are reset before each helper call because each helper receives fillPaint.
        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyGroup("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyGroup("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyGroup("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyLayer("#000000", fillPaint, canvas);

        // Each save is followed at once by a restore, so these pairs leave the canvas matrix and
        // clip unchanged. Only the last configurePaints call decides the paint state afterwards.
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
    canvas.restore();

        configurePaints(4, 3, 1, 2, 0);

    canvas.restore();

        // Resetting with no options drops this icon's colours and xfermode, so the shared static
        // paints do not carry them into the next caller.
        configurePaints();
        canvas.restore();
}

    @Override
    public void drawIconShadowed(Canvas canvas, float width, float height, float x, float y, boolean erase)
    {
        // The flag is static on IconBase, so it affects every icon that reads it while set. It is
        // set back to false after drawIcon returns.
        IconBase.outlineOnly	= true;
        drawIcon(canvas, width, height, x, y, erase);
        IconBase.outlineOnly	= false;
    }
}
