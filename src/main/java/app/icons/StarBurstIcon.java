/*
 * Draws an eight-pointed star outline into a canvas region scaled so a 512-unit design square fits
 * the smaller side. drawIcon sets the shared static scale, positions the canvas through
 * CanvasHelper, builds the star path in design units, transforms it by transformMatrix and paints
 * either the fill or the outline stroke. configurePaints rebuilds the two static paints from style
 * codes and reads scale for code 2, so scale has to be set before it runs. drawIconSelected
 * repeats the draw with the inherited outlineMode flag raised.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.support.graphics.svg.CanvasHelper;
import app.icons.base.IconBase;

public class StarBurstIcon extends IconBase {
    /**
     * Static, so all instances share these objects and every drawIcon call reconfigures them.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();
    public static final Matrix transformMatrix = new Matrix();

    /**
     * Written by drawIcon before configurePaints uses it; 0 until the first draw.
     */
    public static float scale;

    // Resets both paints, then applies each style code in order.
    public static void configurePaints(Integer... iconElements) {
        // Starts from default paints each time, clearing any erase xfermode; codes other than 0 to
        // 4 have no effect.
        fillPaint.reset();
        strokePaint.reset();

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int element : iconElements) {
            switch (element) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // At scale 2, as on a 1024 x 1024 canvas, the limit is 8.
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha 0 keeps the stroke invisible outside outline mode.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void drawIcon(Canvas canvas, float canvasWidth, float canvasHeight, float x, float y, boolean erase) {
        // A 1024 x 768 canvas gives ratios 2 and 1.5, so scale is 1.5 and the design square
        // becomes 768 px.
        float widthRatio = canvasWidth / 512f;
        float heightRatio = canvasHeight / 512f;
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;

        configurePaints();

        canvas.save();
        float horizontalOffset = CanvasHelper.centerOffset(scale, 512f, canvasWidth, 2f, x);
        CanvasHelper.translateCentered(scale, 512f, canvasHeight, 2f, y, canvas, horizontalOffset);

        transformMatrix.reset();
        // The star spans about 1.29 to 542.7 across and 0 to 543.99 down; 543.99 × 0.94 ≈ 511.35,
        // which fits inside 512 with the 0.94 factor given here.
        CanvasHelper.scaleMatrix(scale, 0.94f, transformMatrix, 0.94f * scale, canvas);

        // Matches codes 4, 3, 1 and 2 on the reset stroke paint.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        // These three saves, the one in applyScale and the one at the method start are balanced by
        // the restore after the shape, the restores in the two drawDetail calls, the lone restore
        // after the blocks and the final restore.
        canvas.save();
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

        // Sixteen vertices alternate between eight outer tips, such as (380.35, 0) and (542.7,
        // 383.54), and eight inner corners, such as (270.21, 40.3); the final lineTo returns to
        // the first coordinate pair given to startPolygon.
        CanvasHelper.startPolygon(shapePath, 540.95f, 156.29f, 431.27f, 105.36f);
        shapePath.lineTo(380.35f, 0f);
        shapePath.lineTo(270.21f, 40.3f);
        shapePath.lineTo(159.45f, 1.71f);
        shapePath.lineTo(110.17f, 107.84f);
        shapePath.lineTo(1.29f, 160.46f);
        shapePath.lineTo(42.75f, 273.77f);
        shapePath.lineTo(3.05f, 387.7f);
        shapePath.lineTo(112.73f, 438.63f);
        shapePath.lineTo(163.64f, 543.99f);
        shapePath.lineTo(273.79f, 503.69f);
        shapePath.lineTo(384.54f, 542.29f);
        shapePath.lineTo(433.82f, 436.15f);
        shapePath.lineTo(542.7f, 383.54f);
        shapePath.lineTo(501.25f, 270.23f);
        shapePath.lineTo(540.95f, 156.29f);
        // The path stays in design units until this single transform.
        shapePath.transform(transformMatrix);

        // Erase mode gives both paints IconBase's xfermode until the next configurePaints call.
        if (erase) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Outline mode drops the fill and recolours and widens the transparent stroke, so only the
        // star's edge appears.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineStrokeWidth);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }

        canvas.drawPath(shapePath, strokePaint);

        canvas.restore();

        // Transparent stroke with butt cap, miter join and a 4 × scale limit.
        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyGroup("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyGroup("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyLayer("#000000", fillPaint, canvas);

        // Adds a black fill; nothing is drawn between the save and restore, so the canvas is left
        // as it was.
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

        // Restores the shared paints to base settings for the next draw.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawIconSelected(Canvas canvas, float canvasWidth, float canvasHeight, float x, float y, boolean erase) {
        // Raised before drawing because drawIcon reads the inherited flag.
        outlineMode = true;
        drawIcon(canvas, canvasWidth, canvasHeight, x, y, erase);
        // Lowered again so later plain draws fill the star.
        outlineMode = false;
    }
}
