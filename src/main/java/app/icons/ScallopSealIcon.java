/*
 * Draws a closed curved outline, with a top edge that dips at its centre and a bottom that tapers
 * to a point, into a canvas region scaled so a 512-unit design square fits the smaller side.
 * drawIcon sets the shared static scale, positions the canvas through CanvasHelper, rebuilds the
 * path from lines and cubic curves, transforms it by transformMatrix and paints either the fill or
 * the outline stroke. configurePaints resets the two static paints from style codes and reads
 * scale for code 2, so it depends on drawIcon having set scale first. drawIconSelected runs
 * drawIcon with the inherited outlineMode flag raised.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.support.graphics.svg.CanvasHelper;
import app.icons.base.IconBase;

public class ScallopSealIcon extends IconBase {
    /**
     * Static and shared by every instance; each drawIcon call overwrites these paints, the path
     * and the matrix.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();
    public static final Matrix transformMatrix = new Matrix();

    /**
     * Set at the start of each drawIcon; before any draw it is 0, which code 2 would turn into a
     * miter limit of 0.
     */
    public static float scale;

    // Resets both paints, then applies each style code in order.
    public static void configurePaints(Integer... iconElements) {
        // Each call starts from default paints, which also removes any erase xfermode; unknown
        // codes are skipped by the switch.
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
                    // Scales with the icon: scale 0.5 gives a limit of 2.
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Fully transparent, so the stroke is invisible unless outline mode recolours
                    // it.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void drawIcon(Canvas canvas, float canvasWidth, float canvasHeight, float x, float y, boolean erase) {
        // Fit the 512-unit square to the smaller side: a 300 x 600 canvas gives 0.5859375 and
        // 1.171875, so scale is 0.5859375 and the square is 300 px wide and tall.
        float widthRatio = canvasWidth / 512f;
        float heightRatio = canvasHeight / 512f;
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;

        // Must follow the scale assignment, since the shared paints may still hold settings from
        // the previous draw.
        configurePaints();

        canvas.save();
        float horizontalOffset = CanvasHelper.centerOffset(scale, 512f, canvasWidth, 2f, x);
        CanvasHelper.translateCentered(scale, 512f, canvasHeight, 2f, y, canvas, horizontalOffset);

        transformMatrix.reset();
        // The path reaches y 474 and x 452.52; with the 1.08 factor passed here, 474 × 1.08 =
        // 511.92 and 452.52 × 1.08 ≈ 488.72, both inside 512.
        CanvasHelper.scaleMatrix(scale, 1.08f, transformMatrix, 1.08f * scale, canvas);

        // Equivalent to codes 4, 3, 1 and 2 on the freshly reset stroke paint.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        // Three saves are opened here; one is undone after the shape and two by the drawDetail
        // calls. The lone restore after the repeated blocks undoes the save in applyScale, and the
        // final restore the outer save from the start of the method.
        canvas.save();
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

        // shapePath is static and reused by every draw; without this reset each call would append
        // a further copy of the outline.
        shapePath.reset();
        // The last cubic ends back at (421.52, 160), so the outline closes on itself without
        // close(); the bottom tip is (235.52, 474) and the top edge dips to (235.52, 16) between
        // corners at y 0 and y 3.
        shapePath.moveTo(421.52f, 160f);
        shapePath.cubicTo(424.19f, 126f, 434.52f, 95f, 452.52f, 67f);
        shapePath.lineTo(383.52f, 0f);
        shapePath.cubicTo(361.52f, 18.67f, 336.52f, 28.67f, 308.52f, 30f);
        shapePath.cubicTo(282.52f, 32.67f, 258.19f, 28f, 235.52f, 16f);
        shapePath.cubicTo(212.19f, 27.33f, 187.85f, 32f, 162.52f, 30f);
        shapePath.cubicTo(135.85f, 28f, 112.19f, 19f, 91.52f, 3f);
        shapePath.lineTo(22.52f, 69f);
        shapePath.cubicTo(39.19f, 98.33f, 48.52f, 128.67f, 50.52f, 160f);
        shapePath.cubicTo(51.19f, 174.67f, 46.85f, 195f, 37.52f, 221f);
        shapePath.cubicTo(32.19f, 235f, 28.19f, 247.33f, 25.52f, 258f);
        shapePath.cubicTo(23.52f, 268.67f, 22.19f, 277f, 21.52f, 283f);
        shapePath.cubicTo(20.85f, 310.33f, 28.85f, 335f, 45.52f, 357f);
        shapePath.cubicTo(58.19f, 373.67f, 79.52f, 391.67f, 109.52f, 411f);
        shapePath.cubicTo(141.52f, 427f, 166.19f, 437f, 183.52f, 441f);
        shapePath.cubicTo(185.52f, 441.67f, 188.02f, 442.83f, 191.02f, 444.5f);
        shapePath.cubicTo(194.02f, 446.17f, 196.52f, 447.33f, 198.52f, 448f);
        shapePath.lineTo(212.52f, 454f);
        shapePath.cubicTo(223.85f, 460.67f, 231.52f, 467.33f, 235.52f, 474f);
        shapePath.cubicTo(240.19f, 466.67f, 247.85f, 460f, 258.52f, 454f);
        shapePath.cubicTo(267.19f, 450.67f, 273.52f, 448f, 277.52f, 446f);
        shapePath.cubicTo(284.19f, 443.33f, 287.85f, 441.67f, 288.52f, 441f);
        shapePath.cubicTo(292.52f, 439.67f, 297.52f, 437.67f, 303.52f, 435f);
        shapePath.lineTo(325.52f, 427f);
        shapePath.cubicTo(342.19f, 421.67f, 354.52f, 416.33f, 362.52f, 411f);
        shapePath.cubicTo(391.19f, 391.67f, 412.19f, 374f, 425.52f, 358f);
        shapePath.cubicTo(442.19f, 336f, 450.52f, 311f, 450.52f, 283f);
        shapePath.cubicTo(449.19f, 270.33f, 443.52f, 250.33f, 433.52f, 223f);
        shapePath.cubicTo(424.19f, 195.67f, 420.19f, 174.67f, 421.52f, 160f);
        // Moves the design-unit coordinates into canvas space in one step, after the outline is
        // complete.
        shapePath.transform(transformMatrix);

        // Both paints take IconBase's xfermode, and both are reset by the next configurePaints
        // call.
        if (erase) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Selected state: no fill, and the stroke takes outlineColor and outlineStrokeWidth, so
        // only the edge is drawn.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineStrokeWidth);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }

        canvas.drawPath(shapePath, strokePaint);

        // Pops the innermost of the three saves taken just before the shape.
        canvas.restore();

        // Transparent stroke with butt cap, miter join and a 4 × scale limit, fill left at its
        // reset colour.
        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyGroup("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyGroup("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyLayer("#000000", fillPaint, canvas);

        // Code 0 adds a black fill; the save and restore around no drawing leave the canvas
        // unchanged, so each block only resets the paints.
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

        // Returns the shared paints to their base settings after the draw.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawIconSelected(Canvas canvas, float canvasWidth, float canvasHeight, float x, float y, boolean erase) {
        // drawIcon reads the inherited outlineMode flag, so it is raised before the call.
        outlineMode = true;
        drawIcon(canvas, canvasWidth, canvasHeight, x, y, erase);
        // Lowered afterwards so the next unselected draw fills the shape again.
        outlineMode = false;
    }
}
