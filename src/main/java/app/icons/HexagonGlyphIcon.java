/*
 * Draws a six-pointed star glyph with seven inner subpaths into a canvas region, scaled so a
 * 512-unit design square fits the smaller side. drawIcon sets the shared static scale, positions
 * the canvas through CanvasHelper, builds the path in design units, transforms it by
 * transformMatrix and paints it with either the fill or the outline stroke. configurePaints
 * rebuilds both static paints from numeric style codes, and code 2 reads scale, so scale must be
 * set before it runs. drawIconSelected reuses drawIcon with the inherited outlineMode flag raised
 * for the length of the call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.support.graphics.svg.CanvasHelper;
import app.icons.base.IconBase;

public class HexagonGlyphIcon extends IconBase {
    /**
     * Static, so every instance shares these paints, the path and the matrix, and each drawIcon
     * call rebuilds them before use.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();
    public static final Matrix transformMatrix = new Matrix();

    /**
     * Pixels per design unit, set at the start of each drawIcon; until the first draw it is 0, so
     * code 2 would then give a miter limit of 0.
     */
    public static float scale;

    // Resets both paints, then applies each style code in order.
    public static void configurePaints(Integer... iconElements) {
        // reset() also drops any xfermode left by an erase draw; codes outside 0 to 4 match no
        // case and are ignored, and each code sets a different property, so their order in the
        // list does not change the result.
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
                    // The miter limit follows the icon size: at scale 0.25 it is 1.0, at scale 2
                    // it is 8.
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha 0, so this stroke leaves no visible mark unless outline mode replaces
                    // its colour.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void drawIcon(Canvas canvas, float canvasWidth, float canvasHeight, float x, float y, boolean erase) {
        // Fit the 512-unit square inside the canvas: a 256 x 128 canvas gives ratios 0.5 and 0.25,
        // so scale is 0.25 and the square becomes 128 px on each side.
        float widthRatio = canvasWidth / 512f;
        float heightRatio = canvasHeight / 512f;
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;

        // Run after scale is known, so nothing from the previous draw with these shared paints
        // carries over.
        configurePaints();

        canvas.save();
        float horizontalOffset = CanvasHelper.centerOffset(scale, 512f, canvasWidth, 2f, x);
        CanvasHelper.translateCentered(scale, 512f, canvasHeight, 2f, y, canvas, horizontalOffset);

        transformMatrix.reset();
        CanvasHelper.scaleMatrix(scale, 2f, transformMatrix, 2f * scale, canvas);

        // Same stroke settings as codes 4, 3, 1 and 2, applied directly on top of the reset above.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

        // Outer outline of twelve vertices alternating between six tips and six inner corners,
        // spanning y 0 to 255.41 and x 16.73 to 238.68; twice 255.41, matching the 2f factor given
        // to scaleMatrix, is 510.82, just under 512.
        CanvasHelper.startPolygon(shapePath, 164.02f, 62.98f, 127.71f, 0f);
        shapePath.lineTo(91.39f, 62.98f);
        shapePath.lineTo(16.73f, 62.98f);
        shapePath.lineTo(54.06f, 127.71f);
        shapePath.lineTo(16.73f, 192.44f);
        shapePath.lineTo(91.39f, 192.44f);
        shapePath.lineTo(127.71f, 255.41f);
        shapePath.lineTo(164.02f, 192.44f);
        shapePath.lineTo(238.68f, 192.44f);
        shapePath.lineTo(201.35f, 127.71f);
        shapePath.lineTo(238.68f, 62.98f);
        shapePath.lineTo(164.02f, 62.98f);
        // Six small triangles and a central hexagon follow, each traced in the opposite turning
        // direction to the outer outline, so with a non-zero fill rule they show as holes.
        shapePath.moveTo(68.52f, 162.35f);
        shapePath.lineTo(79.37f, 143.52f);
        shapePath.lineTo(90.23f, 162.35f);
        shapePath.lineTo(68.52f, 162.35f);
        shapePath.moveTo(79.37f, 111.89f);
        shapePath.lineTo(68.52f, 93.07f);
        shapePath.lineTo(90.23f, 93.07f);
        shapePath.lineTo(79.37f, 111.89f);
        shapePath.moveTo(127.71f, 59.71f);
        shapePath.lineTo(137.83f, 77.27f);
        shapePath.lineTo(117.58f, 77.27f);
        shapePath.lineTo(127.71f, 59.71f);
        shapePath.moveTo(127.71f, 195.7f);
        shapePath.lineTo(117.58f, 178.15f);
        shapePath.lineTo(137.83f, 178.15f);
        shapePath.lineTo(127.71f, 195.7f);
        // Central hexagon centred on (127.71, 127.71), the middle of the star: (103.32 + 152.1) /
        // 2 and (105.65 + 149.77) / 2.
        shapePath.moveTo(139.37f, 149.77f);
        shapePath.lineTo(116.04f, 149.77f);
        shapePath.lineTo(103.32f, 127.71f);
        shapePath.lineTo(116.04f, 105.65f);
        shapePath.lineTo(139.37f, 105.65f);
        shapePath.lineTo(152.1f, 127.71f);
        shapePath.lineTo(139.37f, 149.77f);
        shapePath.moveTo(165.19f, 162.35f);
        shapePath.lineTo(176.04f, 143.52f);
        shapePath.lineTo(186.9f, 162.35f);
        shapePath.lineTo(165.19f, 162.35f);
        shapePath.moveTo(176.04f, 111.89f);
        shapePath.lineTo(165.19f, 93.07f);
        shapePath.lineTo(186.9f, 93.07f);
        shapePath.lineTo(176.04f, 111.89f);
        // Applied once after the last subpath, so every subpath gets the same matrix; the
        // coordinates above stay in design units until here.
        shapePath.transform(transformMatrix);

        // xfermode comes from IconBase; the next configurePaints call clears it again.
        if (erase) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Outline mode skips the fill and gives the otherwise transparent stroke the inherited
        // outlineColor and outlineStrokeWidth, so only the edges, inner subpaths included, are
        // drawn.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineStrokeWidth);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }

        canvas.drawPath(shapePath, strokePaint);

        canvas.restore();

        // Codes 4, 3, 1, 2 give a transparent stroke with butt cap, miter join and limit 4 ×
        // scale, and leave the fill at its reset colour.
        configurePaints(4, 3, 1, 2);
        CanvasHelper.paintEmptyLayer("#000000", fillPaint, canvas);

        // Each block adds code 0 for a black fill, then opens and closes a canvas state with
        // nothing drawn in between, so only the paint state it leaves behind differs.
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
        // This restore pops the save made by applyScale, and the final restore below the one made
        // before the frame.
        canvas.restore();

        // Leaves the shared paints in their base state for whichever draw comes next.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawIconSelected(Canvas canvas, float canvasWidth, float canvasHeight, float x, float y, boolean erase) {
        // outlineMode is inherited state read inside drawIcon, so it is set before the call rather
        // than passed in.
        outlineMode = true;
        drawIcon(canvas, canvasWidth, canvasHeight, x, y, erase);
        // Lowered again so later plain drawIcon calls fill the glyph.
        outlineMode = false;
    }
}
