/*
 * Renders a fixed vector icon, drawn in a 512-unit design square, onto an Android Canvas, scaled
 * uniformly to fit the given bounds. draw computes the scale factor, positions the canvas and a
 * shared scaling matrix through CanvasHelper, then builds five filled shapes one after another in
 * the single static path. It transforms each shape by the matrix and paints it with the static
 * fill and stroke paints. configurePaints resets both paints before each shape and reapplies a
 * list of numbered settings. drawOutlined raises the inherited outlineMode flag around draw, so
 * each shape gets a coloured outline stroke instead of a fill.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.icons.base.IconBase;
import app.support.graphics.svg.CanvasHelper;

public class IconRenderer extends IconBase {
    /**
     * These paints, the path and the matrix are static, so all instances share them and every draw
     * call overwrites them; settings from one shape last only until the next configurePaints
     * reset.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Written by draw before any paint setup, because op 2 reads it: with scl 0.5 the miter limit
     * becomes 4 * 0.5 = 2.
     */
    public static float scl;

    /**
     * Resets both paints to anti-aliased FILL and STROKE, then applies the codes in argument
     * order; with no arguments only those defaults remain, and any code outside 0 to 4 is ignored.
     */
    public static void configurePaints(Integer... ops) {
        // reset to default
        Paint paint = fillPaint;
        paint.reset();
        Paint paint2 = strokePaint;
        paint2.reset();
        paint.setAntiAlias(true);
        paint2.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint2.setStyle(Paint.Style.STROKE);
        // apply each requested paint setting in order
        for (int op : ops) {
            switch (op) {
                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 2: strokePaint.setStrokeMiter(4f * scl); break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                // Code 4 gives the stroke alpha 0, so outside outline mode the stroke pass paints
                // nothing visible.
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public void draw(Canvas c, float width, float height, float x, float y, boolean erase) {
        float a,b;
        // The icon coordinates span 0 to 512 on both axes, so each ratio is the factor that maps
        // that square onto one bound.
        a = width / 512.0f;
        b = height / 512.0f;

        // Take the smaller ratio so the 512-unit square fits both bounds without distortion. For
        // example, width 1024 and height 512 give a = 2 and b = 1, so scl = 1.
        scl = (a<b) ? a : b;
        // Must follow the scl assignment so that later op 2 calls see the current scale.
        configurePaints();
        // Opens the canvas state that the last restore in this method closes, so the translation
        // and scaling do not leak to the caller.
        c.save();
        CanvasHelper.translateCentered(scl, 512.0f, height, 2.0f, y, c, CanvasHelper.centerOffset(scl, 512.0f, width, 2.0f, x));
        // Reset first so the scaling from a previous draw is replaced rather than combined with
        // this one.
        matrix.reset();
        CanvasHelper.scaleMatrix(scl, 1.13f, matrix, scl * 1.13f, c);
// Sets the same stroke state as codes 4, 3, 1 and 2, applied directly for the first shape.
strokePaint.setColor(Color.argb(0, 0, 0, 0));
strokePaint.setStrokeCap(Paint.Cap.BUTT);
strokePaint.setStrokeJoin(Paint.Join.MITER);
strokePaint.setStrokeMiter(4f * scl);
c.save();
c.save();
c.save();
fillPaint.setColor(Color.parseColor("#000000"));
// The static path still holds the last shape of the previous draw, so it is cleared before the
// first outline.
path.reset();
path.moveTo(44.15f,227.68f);
path.cubicTo(46.46f,232.32f,49.44f,233.64f,52.75f,234.97f);
path.cubicTo(56.06f,236.29f,61.02f,236.96f,67.31f,236.96f);
path.cubicTo(90.14f,236.96f,108.67f,225.04f,108.67f,217.77f);
path.cubicTo(108.67f,217.11f,108.67f,216.77f,108.34f,216.11f);
path.cubicTo(99.41f,200.89f,98.08f,148.6f,98.08f,111.54f);
path.cubicTo(98.08f,78.12f,102.06f,18.22f,103.38f,11.92f);
path.cubicTo(103.38f,11.92f,103.71f,10.6f,103.71f,9.94f);
path.cubicTo(103.71f,0.0f,82.19f,0.0f,82.19f,0.0f);
path.cubicTo(61.35f,0.0f,48.77f,7.29f,45.79f,10.26f);
path.cubicTo(44.14f,11.91f,43.8f,13.23f,43.8f,14.56f);
path.cubicTo(43.8f,16.22f,44.14f,17.55f,44.14f,17.55f);
path.cubicTo(46.13f,29.46f,47.12f,47.0f,47.12f,67.19f);
path.cubicTo(47.12f,106.23f,42.48f,182.02f,42.48f,215.44f);
path.cubicTo(42.49f,220.07f,42.82f,224.38f,44.15f,227.68f);
// The coordinates above are in design units; transforming the path by the matrix maps them to the
// scaled size.
path.transform(matrix);
// configurePaints resets the transfer mode, so erase must reapply IconBase.xfermode to both paints
// for every shape.
if (erase) { fillPaint.setXfermode(IconBase.xfermode); strokePaint.setXfermode(IconBase.xfermode); }
// In outline mode the fill pass is skipped and only the stroke, recoloured and widened, is drawn;
// otherwise the fill is drawn and the transparent stroke adds nothing.
if(outlineMode) { strokePaint.setColor(outlineColor); strokePaint.setStrokeWidth(outlineWidth); }
else c.drawPath(path, fillPaint);
c.drawPath(path, strokePaint);
c.restore();
// Code 0 is left out here; the fill colour is passed to beginColoredPath together with fillPaint
// instead.
configurePaints(4,3,1,2);
CanvasHelper.beginColoredPath("#000000", fillPaint, c, path, 82.19f,383.93f);
path.cubicTo(83.36f,391.18f,83.82f,398.9f,83.82f,406.16f);
path.cubicTo(83.82f,419.72f,81.72f,433.29f,81.72f,447.33f);
path.cubicTo(81.72f,448.73f,82.65f,452.7f,94.11f,452.7f);
path.cubicTo(106.04f,452.7f,125.92f,444.98f,125.92f,435.63f);
path.cubicTo(125.92f,427.68f,125.45f,419.72f,125.45f,408.96f);
path.cubicTo(125.45f,399.14f,125.68f,389.31f,126.62f,385.1f);
path.cubicTo(134.34f,352.59f,165.22f,300.2f,176.67f,284.76f);
path.cubicTo(177.61f,283.6f,178.08f,282.42f,178.08f,281.49f);
path.cubicTo(178.08f,277.05f,168.26f,276.58f,164.52f,276.58f);
path.cubicTo(149.31f,276.58f,135.98f,281.02f,134.34f,287.57f);
path.cubicTo(130.6f,301.6f,115.4f,341.83f,109.31f,341.83f);
path.cubicTo(103.47f,341.83f,85.69f,285.46f,85.69f,285.46f);
path.cubicTo(84.06f,280.32f,81.25f,278.91f,73.06f,278.91f);
path.cubicTo(59.26f,278.91f,38.45f,289.2f,38.45f,299.03f);
path.cubicTo(38.45f,300.67f,38.91f,302.3f,40.08f,303.71f);
path.cubicTo(53.88f,321.95f,77.98f,366.16f,82.19f,383.93f);
path.transform(matrix);
if (erase) { fillPaint.setXfermode(IconBase.xfermode); strokePaint.setXfermode(IconBase.xfermode); }
if(outlineMode) { strokePaint.setColor(outlineColor); strokePaint.setStrokeWidth(outlineWidth); }
else c.drawPath(path, fillPaint);
c.drawPath(path, strokePaint);
c.restore();
// From this shape on, code 0 sets the black fill before beginPath starts the outline.
configurePaints(4,3,1,2,0);
CanvasHelper.beginPath(c, path, 194.19f,310.73f);
path.cubicTo(181.56f,322.18f,167.76f,341.36f,167.76f,377.38f);
path.cubicTo(167.76f,419.72f,187.17f,454.1f,225.07f,454.1f);
path.cubicTo(268.81f,454.1f,293.13f,418.32f,293.13f,360.78f);
path.cubicTo(293.13f,300.9f,261.32f,277.98f,229.75f,277.98f);
path.cubicTo(199.81f,277.98f,182.04f,294.35f,182.04f,299.04f);
path.cubicTo(182.04f,303.49f,193.49f,308.63f,193.49f,308.63f);
path.cubicTo(195.83f,309.56f,194.19f,310.73f,194.19f,310.73f);
// Starts a second contour that runs opposite to the outer one, so under winding fill it cuts a
// hole in the shape.
path.moveTo(230.68f,314.23f);
path.cubicTo(237.7f,314.23f,260.38f,324.76f,260.38f,369.9f);
path.cubicTo(260.38f,390.95f,253.6f,421.59f,230.91f,421.59f);
path.cubicTo(220.85f,421.59f,204.72f,410.13f,204.72f,365.93f);
path.cubicTo(204.72f,337.85f,217.58f,314.23f,230.68f,314.23f);
path.transform(matrix);
if (erase) { fillPaint.setXfermode(IconBase.xfermode); strokePaint.setXfermode(IconBase.xfermode); }
if(outlineMode) { strokePaint.setColor(outlineColor); strokePaint.setStrokeWidth(outlineWidth); }
else c.drawPath(path, fillPaint);
c.drawPath(path, strokePaint);
c.restore();
configurePaints(4,3,1,2,0);
CanvasHelper.beginPath(c, path, 377.06f,290.38f);
path.cubicTo(376.13f,291.31f,375.89f,293.18f,375.89f,295.99f);
path.cubicTo(375.89f,306.05f,379.87f,328.73f,379.87f,370.13f);
path.cubicTo(379.87f,377.38f,379.64f,384.86f,379.4f,393.52f);
path.cubicTo(379.4f,393.52f,379.63f,420.18f,361.62f,420.18f);
path.cubicTo(348.75f,420.18f,344.08f,411.29f,344.08f,372.46f);
path.cubicTo(344.08f,339.48f,348.06f,288.02f,348.06f,288.02f);
path.cubicTo(348.06f,283.81f,340.11f,281.94f,335.43f,281.94f);
path.cubicTo(318.59f,281.94f,306.89f,288.02f,304.55f,290.36f);
path.cubicTo(303.61f,291.29f,302.92f,292.23f,302.92f,293.87f);
path.cubicTo(302.92f,299.95f,303.85f,305.8f,303.85f,334.32f);
path.cubicTo(303.85f,360.76f,302.69f,389.52f,302.69f,404.02f);
path.cubicTo(302.69f,416.89f,306.2f,452.91f,356.49f,452.91f);
path.cubicTo(393.44f,452.91f,412.62f,426.71f,412.62f,407.52f);
path.cubicTo(412.62f,402.38f,411.21f,397.7f,411.21f,372.67f);
path.cubicTo(411.21f,331.5f,415.66f,285.42f,415.66f,284.26f);
path.cubicTo(415.66f,280.05f,408.17f,279.58f,408.17f,279.58f);
path.cubicTo(397.65f,279.62f,384.08f,283.36f,377.06f,290.38f);
path.transform(matrix);
if (erase) { fillPaint.setXfermode(IconBase.xfermode); strokePaint.setXfermode(IconBase.xfermode); }
if(outlineMode) { strokePaint.setColor(outlineColor); strokePaint.setStrokeWidth(outlineWidth); }
else c.drawPath(path, fillPaint);
c.drawPath(path, strokePaint);
c.restore();
configurePaints(4,3,1,2,0);
CanvasHelper.beginPath(c, path, 272.89f,34.65f);
path.lineTo(272.43f,34.65f);
path.cubicTo(272.43f,34.65f,209.47f,-30.35f,154.53f,20.01f);
path.cubicTo(99.58f,70.38f,147.66f,188.41f,272.43f,238.78f);
path.lineTo(274.43f,239.31f);
path.cubicTo(399.21f,188.94f,445.74f,70.38f,390.8f,20.01f);
path.cubicTo(335.85f,-30.35f,272.89f,34.65f,272.89f,34.65f);
path.transform(matrix);
if (erase) { fillPaint.setXfermode(IconBase.xfermode); strokePaint.setXfermode(IconBase.xfermode); }
if(outlineMode) { strokePaint.setColor(outlineColor); strokePaint.setStrokeWidth(outlineWidth); }
else c.drawPath(path, fillPaint);
c.drawPath(path, strokePaint);
c.restore();
configurePaints(4,3,1,2,0);
// The last of the five shapes is drawn; the calls below only reset paints and move the canvas
// state.
c.restore();
configurePaints(4,3,1,2);
// Both helpers receive a black colour and the freshly reset fillPaint; no path is built for them
// here.
CanvasHelper.paintEmptyGroup("#000000", fillPaint, c);
configurePaints(4,3,1,2);
CanvasHelper.paintEmptyLayer("#000000", fillPaint, c);
configurePaints(4,3,1,2,0);
// Each save is matched at once by a restore, so these pairs draw nothing and leave the state stack
// as they found it.
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.save();
c.restore();
configurePaints(4,3,1,2,0);
c.restore();
// Leaves the shared paints in their default state for the next caller.
configurePaints();
c.restore();
    }

    @Override
    public void drawOutlined(Canvas c, float width, float height, float x, float y, boolean erase) {
        // The flag is inherited and is cleared only when draw returns normally.
        outlineMode = true;
        draw(c, width, height, x, y, erase);
        outlineMode = false;
    }
}
