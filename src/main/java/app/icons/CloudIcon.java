/*
 * Draws a cloud-shaped outline and five small closed shapes beneath it onto an Android Canvas,
 * scaled to fit a given box. draw computes a uniform scale and stores it in the static scale
 * field. It then positions the canvas and, for each shape, resets the shared path, traces it in
 * artboard coordinates, transforms it by the shared matrix and paints it. The paints, path, matrix
 * and scale are all static, so every instance and every call reads and writes the same objects.
 * drawPreview runs draw with the inherited preview flag set, which replaces the fill with a
 * stroked outline.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.ui.shapes.IconBase;
import app.support.graphics.svg.CanvasHelper;

public class CloudIcon extends IconBase {
    /**
     * Written by each draw call and read by applyPaintOptions for option 2, so the miter limit
     * follows the most recent draw; before any draw it is the static default 0.
     */
    public static float scale;
    /**
     * Shared by all instances; applyPaintOptions resets it, so settings never carry over from one
     * reset to the next.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Resets both paints to anti-aliased fill and stroke styles, then applies each option code in
     * the order given. Codes outside 0–4 are ignored, duplicates simply reapply, and an empty call
     * leaves only the reset state. Because Paint.reset clears any xfermode, callers must set erase
     * mode again after every call.
     */
    public static void applyPaintOptions(Integer... options) {
        Paint fill = fillPaint;
        fill.reset();
        Paint stroke = strokePaint;
        stroke.reset();
        fill.setAntiAlias(true);
        stroke.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);
        
        for (int option : options) {
            switch (option) {
                case 0:
                    fill.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    stroke.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // Miter limit scales with the icon; for example, scale 2 gives a limit of 8.
                    stroke.setStrokeMiter(scale * 4f);
                    break;
                case 3:
                    stroke.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    stroke.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        // Fit the 512-unit artboard into the given bounds, keeping the aspect ratio.
        float scaleX = width / 512f;
        float scaleY = height / 512f;
        // Picks the smaller factor so the artboard fits both ways. For a 1024 by 512 box, scaleX
        // is 2 and scaleY is 1, so scale is 1; equal factors take scaleY.
        scale = !(scaleX < scaleY) ? scaleY : scaleX;

        applyPaintOptions();
        
        canvas.save();
        float currentScale = scale;
        CanvasHelper.translateCentered(currentScale, 512f, height, 2f, y, canvas,
                CanvasHelper.centerOffset(currentScale, 512f, width, 2f, x));
        
        matrix.reset();
        float pathScale = scale;
        // Path coordinates reach about 45.7, and 45.71 × 11.2 ≈ 512, so 11.2 maps the path units
        // onto the 512-unit artboard before scale is applied.
        CanvasHelper.scaleMatrix(pathScale, 11.2f, matrix, pathScale * 11.2f, canvas);
        Paint stroke = strokePaint;
        // The stroke is fully transparent, so outside preview mode only the fill shows; these
        // settings match applyPaintOptions codes 4, 3, 1 and 2.
        stroke.setColor(Color.argb(0, 0, 0, 0));
        stroke.setStrokeCap(Paint.Cap.BUTT);
        stroke.setStrokeJoin(Paint.Join.MITER);
        
        stroke.setStrokeMiter(scale * 4f);

        canvas.save();
        canvas.save();
        canvas.save();
        canvas.save();

        Paint fill = fillPaint;
        fill.setColor(Color.parseColor("#000000"));
        Path path = CloudIcon.path;
        path.reset();
        
        // The outline starts and ends at (36.26, 7.16), so the last cubicTo closes it without an
        // explicit close.
        path.moveTo(36.26f,7.16f);
        path.cubicTo(35.83f,7.16f,35.4f,7.19f,34.98f,7.25f);
        path.cubicTo(33.46f,5.41f,31.17f,4.25f,28.6f,4.25f);
        path.cubicTo(28.11f,4.25f,27.63f,4.29f,27.16f,4.37f);
        path.cubicTo(25.05f,1.71f,21.79f,0.0f,18.14f,0.0f);
        path.cubicTo(13.23f,0.0f,9.04f,3.07f,7.39f,7.39f);
        path.cubicTo(3.3f,8.32f,0.25f,11.98f,0.25f,16.36f);
        path.cubicTo(0.25f,21.44f,4.37f,25.56f,9.45f,25.56f);
        path.cubicTo(9.5f,25.56f,9.55f,25.56f,9.59f,25.56f);
        path.cubicTo(11.61f,28.89f,16.26f,31.21f,21.68f,31.21f);
        path.cubicTo(27.25f,31.21f,32.02f,28.75f,33.93f,25.26f);
        path.cubicTo(34.67f,25.46f,35.46f,25.56f,36.26f,25.56f);
        path.cubicTo(41.35f,25.56f,45.46f,21.44f,45.46f,16.36f);
        path.cubicTo(45.46f,11.28f,41.34f,7.16f,36.26f,7.16f);
        // Transforms the path in place, so everything above is in artboard units and everything
        // after is in canvas units.
        path.transform(matrix);

        // Both paints get the inherited xfermode so that this shape erases pixels rather than
        // painting over them.
        if(erase){
            fill.setXfermode(xfermode);
            stroke.setXfermode(xfermode);
        }

        // In preview mode the fill is skipped and the outline is stroked with the preview colour
        // and width instead.
        if (preview) {
            stroke.setColor(previewColor);
            stroke.setStrokeWidth(previewStrokeWidth);
        }
        else {
            canvas.drawPath(path,fill);
        }

        // Runs in both modes; outside preview it strokes with the transparent colour set earlier.
        canvas.drawPath(path,stroke);

        canvas.restore();
        // The reset clears the xfermode and the preview stroke settings, which is why each
        // following shape sets erase and preview again.
        applyPaintOptions(4, 3, 1, 2);
        // The start point passed here, (6.88, 36.25), is also where the final cubicTo ends,
        // closing the shape.
        CanvasHelper.beginColoredPath("#000000", fill, canvas, path, 6.88f, 36.25f);

        // Five cubics trace one small closed shape; the later shapes follow the same pattern at
        // other positions.
        path.cubicTo(6.88f, 37.46f, 7.86f, 38.44f, 9.06f, 38.44f);
        path.cubicTo(10.27f, 38.44f, 11.25f, 37.46f, 11.25f, 36.25f);
        path.cubicTo(11.25f, 35.47f, 10.34f, 33.97f, 9.7f, 33f);
        path.cubicTo(9.39f, 32.54f, 8.73f, 32.54f, 8.43f, 33f);
        path.cubicTo(7.79f, 33.97f, 6.88f, 35.47f, 6.88f, 36.25f);
        path.transform(matrix);

        if(erase) {
            fill.setXfermode(xfermode);
            stroke.setXfermode(xfermode);
        }

        if (preview) {
            stroke.setColor(previewColor);
            stroke.setStrokeWidth(previewStrokeWidth);
        }
        else {
            canvas.drawPath(path,fill);
        }

        canvas.drawPath(path,stroke);

        canvas.restore();
        // Code 0 sets the fill to black here, because beginPath takes no colour argument, unlike
        // beginColoredPath.
        applyPaintOptions(4, 3, 1, 2, 0);
        CanvasHelper.beginPath(canvas, path, 30.07f, 37.41f);

        path.cubicTo(30.07f,38.62f,31.05f,39.6f,32.26f,39.6f);
        path.cubicTo(33.47f,39.6f,34.45f,38.62f,34.45f,37.41f);
        path.cubicTo(34.45f,36.63f,33.54f,35.13f,32.89f,34.15f);
        path.cubicTo(32.58f,33.7f,31.92f,33.7f,31.62f,34.15f);
        path.cubicTo(30.98f,35.13f,30.07f,36.63f,30.07f,37.41f);
        // Each shape is transformed separately, since the path is rebuilt from artboard
        // coordinates after each draw.
        path.transform(matrix);

        if(erase) {
            fill.setXfermode(xfermode);
            stroke.setXfermode(xfermode);
        }

        if (preview) {
            stroke.setColor(previewColor);
            stroke.setStrokeWidth(previewStrokeWidth);
        }
        else {
            canvas.drawPath(path,fill);
        }

        canvas.drawPath(path,stroke);

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        CanvasHelper.beginPath(canvas, path, 12f, 44.1f);

        path.cubicTo(12f, 44.99f, 12.72f, 45.71f, 13.61f, 45.71f);
        path.cubicTo(14.5f, 45.71f, 15.22f, 44.99f, 15.22f, 44.1f);
        path.cubicTo(15.22f, 43.6f, 14.7f, 42.68f, 14.25f, 41.98f);
        path.cubicTo(13.95f, 41.51f, 13.27f, 41.51f, 12.97f, 41.98f);
        path.cubicTo(12.53f, 42.68f, 12f, 43.6f, 12f, 44.1f);
        path.transform(matrix);

        if(erase) {
            fill.setXfermode(xfermode);
            stroke.setXfermode(xfermode);
        }

        if (preview) {
            stroke.setColor(previewColor);
            stroke.setStrokeWidth(previewStrokeWidth);
        }
        else {
            canvas.drawPath(path,fill);
        }

        canvas.drawPath(path,stroke);

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        CanvasHelper.beginPath(canvas, path, 25.7f, 44.1f);

        path.cubicTo(25.7f, 44.99f, 26.42f, 45.71f, 27.31f, 45.71f);
        path.cubicTo(28.19f, 45.71f, 28.92f, 44.99f, 28.92f, 44.1f);
        path.cubicTo(28.92f, 43.6f, 28.39f, 42.68f, 27.95f, 41.98f);
        path.cubicTo(27.65f, 41.52f, 26.97f, 41.52f, 26.67f, 41.98f);
        path.cubicTo(26.22f, 42.68f, 25.7f, 43.6f, 25.7f, 44.1f);
        path.transform(matrix);

        if(erase) {
            fill.setXfermode(xfermode);
            stroke.setXfermode(xfermode);
        }

        if (preview) {
            stroke.setColor(previewColor);
            stroke.setStrokeWidth(previewStrokeWidth);
        }
        else {
            canvas.drawPath(path,fill);
        }

        canvas.drawPath(path,stroke);

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        CanvasHelper.beginPath(canvas, path, 18.47f, 39.73f);

        path.cubicTo(18.47f, 40.94f, 19.45f, 41.92f, 20.66f, 41.92f);
        path.cubicTo(21.87f, 41.92f, 22.85f, 40.94f, 22.85f, 39.73f);
        path.cubicTo(22.85f, 38.95f, 21.94f, 37.45f, 21.29f, 36.48f);
        path.cubicTo(20.99f, 36.02f, 20.33f, 36.02f, 20.03f, 36.48f);
        path.cubicTo(19.38f, 37.45f, 18.47f, 38.95f, 18.47f, 39.73f);
        path.transform(matrix);

        if(erase) {
            fill.setXfermode(xfermode);
            stroke.setXfermode(xfermode);
        }

        if (preview) {
            stroke.setColor(previewColor);
            stroke.setStrokeWidth(previewStrokeWidth);
        }
        else {
            canvas.drawPath(path,fill);
        }

        canvas.drawPath(path,stroke);

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2);
        // Each helper call follows its own applyPaintOptions reset, so it starts from the same
        // stroke settings.
        CanvasHelper.paintEmptyGroup("#000000", fill, canvas);
        applyPaintOptions(4, 3, 1, 2);
        CanvasHelper.paintEmptyGroup("#000000", fill, canvas);
        applyPaintOptions(4, 3, 1, 2);
        CanvasHelper.paintEmptyLayer("#000000", fill, canvas);
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();

        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);

        canvas.restore();
        // The final empty call returns the shared paints to their reset state, so the erase
        // xfermode and preview stroke do not linger on them.
        applyPaintOptions();
        canvas.restore();
    }
    
    @Override
    public void drawPreview(Canvas canvas, float width, float height, float x, float y, boolean erase) {
        // The flag is read inside draw for every shape and cleared afterwards, so later draw calls
        // paint normally.
        preview = true;
        draw(canvas, width, height, x, y, erase);
        preview = false;
    }
}
