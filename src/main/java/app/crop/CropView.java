/*
 * Shows a photo inside a view and lets the user drag out a crop rectangle over it, then reports
 * that rectangle in source-image pixels. The constructor either takes a ready bitmap or decodes
 * one from a file path, fits it to the view with a scale and inset, and places the four corners on
 * the image edges. onTouchEvent picks a corner or side handle on ACTION_DOWN, resizes or moves the
 * rectangle on later events, and calls layoutHandles to keep midpoints and handle bars in step.
 * setMode switches between free cropping and fixed aspect ratios, onDraw paints the dimmed
 * overlay, grid and handles, and the get*Pos methods convert the corners back through scale and
 * sampleSize.
 */
package app.crop;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Debug;
import android.view.MotionEvent;
import android.view.View;

import util.bitmap.BitmapLoader;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import java.io.File;
import java.io.IOException;

@SuppressLint("ClickableViewAccessibility")
public class CropView extends View
{

    /**
     * Crop mode: 0 is free cropping with side handles, 1 to 10 lock the rectangle to the
     * width/height ratio chosen in setMode.
     */
    public int mode = 0;

    // Size of the scaled bitmap.
    public float cropWidth;
    public float cropHeight;

    /**
     * Default only; the constructor sets this to the inset, and hit tests accept a touch within
     * handleRadius times the square root of 2 of a handle.
     */
    public float handleRadius = 25;
    public int margin = 50;
    public int inset = 25;
    public int leftInset = 25;
    public int topInset = 25;

    /**
     * View pixels per bitmap pixel; get*Pos divides by it to map view coordinates back onto the
     * bitmap.
     */
    public float scale = 1;
    public boolean dragging = false;

    // Don't let the cropped region get too small.
    public float minSize = 70;

    public Paint borderPaint, edgePaint;

    /**
     * Width divided by height of the rectangle in fixed modes, e.g. 16/9 for mode 10.
     */
    public float aspectRatio = 1;

    // Image view.
    public Bitmap bitmap;
    public Matrix matrix;
    public int imageWidth, imageHeight;

    // When the image is decoded, it is sub-sampled, so its width and height
    // are likely to be different than what is calculated by using the bounds.
    public int sampleSize = 1;

    public float handleThickness = 10;
    public float handleLength = 15;
    public float cornerRadius = 6;

    // Move the cropping rectangle.
    public float lastTouchX;
    public float lastTouchY;

    // The corners; without a bitmap they stay at the origin.
    public PointF topLeft = new PointF(), bottomLeft = new PointF(), topRight = new PointF(), bottomRight = new PointF();
    /**
     * Right and bottom image edges in view coordinates; corners and drags are clamped to them.
     */
    public int rightBound, bottomBound;

    // The midpoint of each side.
    public PointF leftMid = new PointF(), rightMid = new PointF(), topMid = new PointF(), bottomMid = new PointF();

    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG), bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Compared by reference against the corner and midpoint fields, so those PointF objects must
     * stay the same instances once touch handling starts.
     */
    public PointF selectedPoint;

    public RectF topHandle = new RectF(), bottomHandle = new RectF(), leftHandle = new RectF(), rightHandle = new RectF();

    /**
     * DST_OUT erases what lies under the shapes it draws, which onDraw uses to cut the crop window
     * out of the dark overlay.
     */
    public Paint clearPaint;

    public CropView(Context context, String path, int width, int height, Bitmap bitmap, int sampleSize)
    {

        super(context);

        // Cropping window.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);

        // Bold edges.
        edgePaint = new Paint(borderPaint);
        edgePaint.setStrokeWidth(4);

        handlePaint.setColor(Color.WHITE);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Proportions of the handles grow with the view size.
        float size = Math.min(height, width);
        // Example: a 1080 x 1920 view gives size 1080, margin 72 and inset 36; a size of 1065
        // gives 71, which is cut to 70 and an inset of 35.
        margin = (int) (size / 15);
        // Margins must be even.
        if (margin % 2 == 1)
            --margin;
        // Half the margin goes on each side, so the image sits inset pixels from the left and top
        // edges.
        inset = margin / 2;
        leftInset = inset;
        topInset = inset;

        // For a size of 1080: handle radius 36, minimum crop side 180, handle thickness 27, handle
        // length 36 and corner radius 21.6.
        handleRadius = inset;
        minSize = (size / 6);
        handleThickness = (size / 40);
        handleLength = (size / 30);
        cornerRadius = (size / 50);

        // Without a bitmap the image is decoded here and the sample size comes from the decoder;
        // otherwise the caller's bitmap and sample size are used as given.
        if (bitmap == null)
        {

            // Decode the bitmap using the given path.
            int[] sampleSizeOut = new int[1];
            int[] angle = new int[1];

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Figure out how much memory we have to work with.
            long m1 = activityManager.getMemoryClass() * 1024 * 1024;
            long m2 = Debug.getNativeHeapAllocatedSize();
            double sizeInBytes = m1 - m2;

            // Estimate the maximum edge length in pixels.
            double mp = sizeInBytes / 80.0;
            // Dividing by 80 and taking the square root turns the byte budget into an edge length:
            // 100,000,000 / 80 = 1,250,000, whose root is about 1118 pixels.
            int maxNumberOfPixels = (int) Math.sqrt(mp);

            String orientation = "";

            if (path != null) {

                // If the EXIF data cannot be read, orientation stays empty and the image is
                // decoded without rotation.
                try {
                    ExifInterface exif = new ExifInterface(path);
                    orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                    if (orientation == null)
                        orientation = "";
                } catch (IOException e) {
                    e.printStackTrace();
                }

                File f = new File(path);

                // EXIF orientation 6 needs a 90 degree turn, 8 needs 270 and 3 needs 180; any
                // other value is decoded as stored.
                if (orientation.contentEquals("6"))
                {
                    angle[0] = 90;
                    Bitmap bitmap1 = BitmapLoader.decode(f, maxNumberOfPixels, sampleSizeOut);
                    Matrix matrix1 = new Matrix();
                    matrix1.postRotate(90);
                    // Makes a rotated copy of the decoded bitmap and recycles the unrotated one,
                    // so the crop works on the upright image.
                    bitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix1, false);
                    bitmap1.recycle();
                }
                else if (orientation.contentEquals("8"))
                {
                    angle[0] = 270;
                    Bitmap bitmap1 = BitmapLoader.decode(f, maxNumberOfPixels, sampleSizeOut);
                    Matrix matrix1 = new Matrix();
                    matrix1.postRotate(270);
                    bitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix1, false);
                    bitmap1.recycle();
                }
                else if (orientation.contentEquals("3"))
                {
                    angle[0] = 180;
                    Bitmap bitmap1 = BitmapLoader.decode(f, maxNumberOfPixels, sampleSizeOut);
                    Matrix matrix1 = new Matrix();
                    matrix1.postRotate(180);
                    bitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix1, false);
                    bitmap1.recycle();
                }
                else
                    // Decode a subsampled image.
                    bitmap = BitmapLoader.decode(f, maxNumberOfPixels, sampleSizeOut);
            }
            // With a null path nothing is decoded, so the bitmap stays null and the geometry keeps
            // its empty start values.
            this.bitmap = bitmap;
            // The decoder reports its subsampling factor through this one-element array; get*Pos
            // multiply by it to reach full-resolution pixels.
            this.sampleSize = sampleSizeOut[0];
            int n = angle[0];
        }
        else
        {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }

        // Space reserved below the image for the buttons and the toolbar.
        float buttonSize = context.getResources().getDimension(R.dimen.crop_button_size) * 1.2f;
        // The button row and toolbar heights are subtracted from the height available for the
        // image when the scale is worked out.
        float h = context.getResources().getDimension(R.dimen.toolbar_height);
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();

            // The smaller of the width and height ratios makes the whole image fit. Example: 2000
            // x 1500 in a 1080 x 1920 view with margin 72 and 300 reserved gives min(1008/2000,
            // 1548/1500) = 0.504, so the scaled image is 1008 x 756.
            scale = Math.min((width - margin) / (float) imageWidth, (height - margin - buttonSize - h) / (float) imageHeight);
            // Transform matrix.
            matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Scaling first and then translating puts the scaled image at (inset, inset), where
            // the corners start.
            matrix.postTranslate(inset, inset);

            // The size of the zoomed bitmap.
            cropWidth = Math.round(imageWidth * scale);
            cropHeight = Math.round(imageHeight * scale);

            // Corners.
            leftMid = new PointF(leftInset, topInset);
            topLeft = new PointF(leftInset, topInset);
            bottomLeft = new PointF(leftInset, topInset + cropHeight);
            topRight = new PointF(leftInset + cropWidth, topInset);
            bottomRight = new PointF(leftInset + cropWidth, topInset + cropHeight);
            // The rectangle starts as the whole scaled image, and these bounds fix the right and
            // bottom image edges that later moves may not cross.
            rightBound = (int) (leftInset + cropWidth);
            bottomBound = (int) (leftInset + cropHeight);

            // The midpoint of each side.
            leftMid = new PointF(leftInset, topInset + cropHeight / 2.0f);
            rightMid = new PointF(rightBound, topInset + cropHeight / 2.0f);
            topMid = new PointF(leftInset + cropWidth / 2.0f, topInset);
            bottomMid = new PointF(leftInset + cropWidth / 2.0f, bottomBound);

            // Each side handle is a bar centred on its midpoint, 2 * handleLength along the side
            // and 2 * handleThickness across it.
            topHandle = new RectF(topMid.x - handleLength, topMid.y - handleThickness, topMid.x + handleLength, topMid.y + handleThickness);
            bottomHandle = new RectF(bottomMid.x - handleLength, bottomMid.y - handleThickness, bottomMid.x + handleLength, bottomMid.y + handleThickness);
            leftHandle = new RectF(leftMid.x - handleThickness, leftMid.y - handleLength, leftMid.x + handleThickness, leftMid.y + handleLength);
            rightHandle = new RectF(rightMid.x - handleThickness, rightMid.y - handleLength, rightMid.x + handleThickness, rightMid.y + handleLength);
        }

    }



    /**
     * Every event leads to a redraw, and true is returned so the view keeps receiving the rest of
     * the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction())
        {

            // Ending a move of the whole rectangle clears dragging; when a handle was held, the
            // event stops here and selectedPoint keeps its value.
            case MotionEvent.ACTION_UP:

                dragging = false;
                if (selectedPoint != null)
                {
                    break;
                }
                // Without a selected point, fall through and relayout the handles.

            case MotionEvent.ACTION_MOVE:

                // Moving the whole rectangle: the finger's shift since the last event is applied
                // to all four corners.
                if (selectedPoint == null && dragging)
                {
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;

                    // Each delta is shortened so that no corner leaves the image, e.g. topLeft.x
                    // 40, inset 36 and dx -10 become dx -4.
                    if (topLeft.x + dx < leftInset) {
                        dx = leftInset - topLeft.x;
                    }
                    if (topLeft.y + dy < leftInset) {
                        dy = leftInset - topLeft.y;
                    }
                    if (bottomRight.x + dx > rightBound) {
                        dx = rightBound - bottomRight.x;
                    }
                    if (bottomRight.y + dy > bottomBound) {
                        dy = bottomBound - bottomRight.y;
                    }

                    topLeft.x += dx;
                    topLeft.y += dy;

                    bottomLeft.x += dx;
                    bottomLeft.y += dy;

                    topRight.x += dx;
                    topRight.y += dy;

                    bottomRight.x += dx;
                    bottomRight.y += dy;

                    // Midpoints and handle bars follow the moved corners; the last position is
                    // stored so the next move applies only the new shift.
                    layoutHandles();
                    lastTouchX = x;
                    lastTouchY = y;
                }
                else
                {
                    // Otherwise a handle is being moved, or nothing is (ACTION_UP with no handle,
                    // or a touch outside the rectangle), and the finger position is first clamped
                    // to the image area.
                    if (x < leftInset) {
                        x = leftInset;
                    }
                    if (x > rightBound) {
                        x = rightBound;
                    }
                    if (y < leftInset) {
                        y = leftInset;
                    }
                    if (y > bottomBound) {
                        y = bottomBound;
                    }

                    // A side handle drives the adjacent corner, locked to one axis.
                    PointF point = selectedPoint;
                    // Side handles are turned into their corner with one coordinate pinned, so
                    // e.g. leftMid moves only topLeft.x and the top edge stays put.
                    PointF selectedMid = null;
                    if (point == leftMid) {
                        point = topLeft;
                        y = point.y;
                    }
                    else if (point == topMid) {
                        point = topLeft;
                        x = point.x;
                    }
                    else if (point == bottomMid) {
                        point = bottomRight;
                        x = point.x;
                    }
                    else if (point == rightMid) {
                        point = bottomRight;
                        y = point.y;
                    }

                    // Each corner branch also moves the two neighbouring corners that share its x
                    // or y, keeping the rectangle axis-aligned.
                    if (point == topLeft)
                    {

                        // Keep the selected aspect ratio.
                        if (mode != 0)
                        {
                            // In a fixed mode y follows x: moving the corner right by 30 with
                            // ratio 1.5 moves it down by 20. If that would go above the image, y
                            // is pinned and x is taken from the ratio instead.
                            y = topLeft.y + (x - topLeft.x) / aspectRatio;
                            if (y < leftInset)
                            {
                                y = topInset;
                                // Minimum-size check: if the new corner would leave a side shorter
                                // than minSize or flip the rectangle, the move is dropped and the
                                // rectangle stays as it was.
                                x = topRight.x - (bottomLeft.y - y) * aspectRatio;
                            }
                        }

                        // Avoid flipping out and make sure the
                        // crop rectangle is not zero or negative.
                        if (x > topRight.x - minSize || y > bottomLeft.y - minSize)
                            break;
                        // The midpoints set here are recomputed by layoutHandles just after, which
                        // also refreshes the handle bars.
                        selectedMid = leftMid;
                        point.x = x;

                        bottomLeft.x = x;
                        selectedMid.x = x;
                        selectedMid = topMid;

                        point.y = y;
                        topRight.y = y;
                        selectedMid.y = y;
                        layoutHandles();
                    }
                    else if (point == bottomLeft)
                    {

                        if (mode != 0)
                        {
                            // For the bottom-left corner, moving left enlarges the rectangle, so y
                            // grows by the leftward shift divided by the ratio.
                            y = bottomLeft.y + (bottomLeft.x - x) / aspectRatio;
                            if (y > bottomBound)
                            {
                                y = bottomBound;
                                x = bottomRight.x - (y - topLeft.y) * aspectRatio;
                            }
                        }

                        // The rectangle must keep at least minSize of width to the right corner
                        // and of height below the top edge.
                        if (x > bottomRight.x - minSize || y < topLeft.y + minSize)
                            break;

                        selectedMid = leftMid;
                        point.x = x;
                        topLeft.x = x;
                        selectedMid.x = x;
                        selectedMid = bottomMid;
                        point.y = y;
                        bottomRight.y = y;
                        selectedMid.y = y;
                        layoutHandles();
                    }
                    else if (point == topRight)
                    {
                        if (mode != 0)
                        {
                            // Mirror of the bottom-left case: moving the top-right corner left
                            // shrinks the width, so its y moves down by the same shift over the
                            // ratio.
                            y = topRight.y + (topRight.x - x) / aspectRatio;
                            if (y < topInset)
                            {
                                y = topInset;
                                x = topLeft.x + (bottomRight.y - y) * aspectRatio;
                            }
                        }
                        if (x < topLeft.x + minSize || y > bottomRight.y - minSize)
                            break;

                        selectedMid = rightMid;
                        point.x = x;
                        bottomRight.x = x;
                        selectedMid.x = x;
                        selectedMid = topMid;
                        point.y = y;
                        topLeft.y = y;
                        selectedMid.y = y;
                        layoutHandles();
                    }
                    else if (point == bottomRight)
                    {
                        if (mode != 0)
                        {
                            // Moving the bottom-right corner right by dx moves it down by dx /
                            // aspectRatio; past the image bottom, x is derived from the height
                            // instead.
                            y = bottomRight.y + (x - bottomRight.x) / aspectRatio;
                            if (y > bottomBound)
                            {
                                y = bottomBound;
                                x = bottomLeft.x + (y - topRight.y) * aspectRatio;
                            }
                        }
                        if (x < bottomLeft.x + minSize || y < topRight.y + minSize)
                            break;

                        selectedMid = rightMid;
                        point.x = x;
                        topRight.x = x;
                        selectedMid.x = x;
                        selectedMid = bottomMid;
                        point.y = y;
                        bottomLeft.y = y;
                        selectedMid.y = y;

                        layoutHandles();
                    }
                    else
                    {
                        // Reached when no handle is held, which only refreshes the handle layout.
                        layoutHandles();
                    }
                }
                break;

            // Hit testing checks the corners first, in a fixed order, and the first point within
            // reach wins even if a later one is closer.
            case MotionEvent.ACTION_DOWN:

                selectedPoint = topLeft;
                float deltaX = x - selectedPoint.x, deltaY = y - selectedPoint.y;
                // Compares squared distances, so no square root is needed: with handleRadius 36 a
                // touch counts when it lies within about 50.9 pixels.
                if (deltaX * deltaX + deltaY * deltaY < handleRadius * handleRadius * 2)
                    break;

                selectedPoint = bottomLeft;
                deltaX = x - selectedPoint.x;
                deltaY = y - selectedPoint.y;
                if (deltaX * deltaX + deltaY * deltaY < handleRadius * handleRadius * 2)
                    break;

                selectedPoint = topRight;
                deltaX = x - selectedPoint.x;
                deltaY = y - selectedPoint.y;
                if (deltaX * deltaX + deltaY * deltaY < handleRadius * handleRadius * 2)
                    break;

                selectedPoint = bottomRight;
                deltaX = x - selectedPoint.x;
                deltaY = y - selectedPoint.y;
                if (deltaX * deltaX + deltaY * deltaY < handleRadius * handleRadius * 2)
                    break;

                selectedPoint = null;

                // Side handles are only checked in free mode, matching onDraw, which only draws
                // them there.
                if (mode == 0)
                {

                    selectedPoint = leftMid;
                    deltaX = x - selectedPoint.x;
                    deltaY = y - selectedPoint.y;
                    if (deltaX * deltaX + deltaY * deltaY < handleRadius * handleRadius * 2)
                        break;

                    selectedPoint = topMid;
                    deltaX = x - selectedPoint.x;
                    deltaY = y - selectedPoint.y;
                    if (deltaX * deltaX + deltaY * deltaY < handleRadius * handleRadius * 2)
                        break;

                    selectedPoint = rightMid;
                    deltaX = x - selectedPoint.x;
                    deltaY = y - selectedPoint.y;
                    if (deltaX * deltaX + deltaY * deltaY < handleRadius * handleRadius * 2)
                        break;

                    selectedPoint = bottomMid;
                    deltaX = x - selectedPoint.x;
                    deltaY = y - selectedPoint.y;
                    if (deltaX * deltaX + deltaY * deltaY < handleRadius * handleRadius * 2)
                        break;

                    selectedPoint = null;
                }

                if (selectedPoint == null)
                {
                    // A touch on no handle starts a move only if it lies strictly inside the
                    // rectangle; on or outside an edge, dragging is false.
                    dragging = !(x <= topLeft.x
                            || x >= bottomRight.x
                            || y <= topLeft.y
                            || y >= bottomRight.y);

                    lastTouchX = x;
                    lastTouchY = y;
                }

                break;
        }

        // Trigger redraw
        postInvalidate();

        return true;
    }

    /**
     * Recomputes the four side midpoints and their handle bars from the corners; each method that
     * moves corners calls it afterwards.
     */
    public void layoutHandles()
    {

        // Every midpoint is derived from topLeft, topRight and bottomLeft, so those three corners
        // must be current before this runs.
        leftMid.x = topLeft.x;
        leftMid.y = topLeft.y + (bottomLeft.y - topLeft.y) / 2;

        rightMid.x = topRight.x;
        rightMid.y = topLeft.y + (bottomLeft.y - topLeft.y) / 2;

        topMid.x = topLeft.x + (topRight.x - topLeft.x) / 2;
        topMid.y = topLeft.y;

        bottomMid.x = topLeft.x + (topRight.x - topLeft.x) / 2;
        bottomMid.y = bottomLeft.y;

        // The handle rectangles are updated in place, keeping the objects that onDraw draws.
        topHandle.set(topMid.x - handleLength, topMid.y - handleThickness, topMid.x + handleLength, topMid.y + handleThickness);
        bottomHandle.set(bottomMid.x - handleLength, bottomMid.y - handleThickness, bottomMid.x + handleLength, bottomMid.y + handleThickness);
        leftHandle.set(leftMid.x - handleThickness, leftMid.y - handleLength, leftMid.x + handleThickness, leftMid.y + handleLength);
        rightHandle.set(rightMid.x - handleThickness, rightMid.y - handleLength, rightMid.x + handleThickness, rightMid.y + handleLength);
    }


    /**
     * Converts the right edge from view coordinates to pixels of the full-resolution image, in the
     * orientation the bitmap is shown.
     */
    public int getRightPos()
    {
        // Return the right coordinate of the crop rectangle.
        int pos = Math.round(((bottomRight.x - leftInset) / scale)) * sampleSize;
        // Negative results, from a corner left of the inset, are raised to 0.
        if (pos < 0)
            pos = 0;

        return pos;
    }

    /**
     * Same conversion for the top edge. Example: topLeft.y 136, inset 36, scale 0.504 and
     * sampleSize 2 give round(198.4) * 2 = 396.
     */
    public int getTopPos() {

        // Return the top coordinate of the crop rectangle.
        int pos = Math.round(((topLeft.y - topInset) / scale)) * sampleSize;

        if (pos < 0)
            pos = 0;

        return pos;
    }

    /**
     * Bottom edge in full-resolution pixels; rounding happens before multiplying, so results are
     * multiples of sampleSize.
     */
    public int getBottomPos()
    {

        // Return the bottom coordinate of the crop rectangle.
        int pos = Math.round(((bottomRight.y - topInset) / scale)) * sampleSize;
        if (pos < 0)
            pos = 0;

        return pos;
    }

    /**
     * Left edge in full-resolution pixels, using leftInset as the view's zero point.
     */
    public int getLeftPos() {

        // Return the left coordinate of the crop rectangle.
        int pos = Math.round(((topLeft.x - leftInset) / scale)) * sampleSize;
        if (pos < 0)
            pos = 0;

        return pos;
    }


    /**
     * The view asks for exactly the scaled image plus an inset on each side; without a bitmap that
     * is just the margin.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float w = imageWidth * scale;
        float h = imageHeight * scale;

        // Example: a 1008 x 756 scaled image with margin 72 measures 1080 x 828.
        setMeasuredDimension(Math.round(w) + margin, Math.round(h) + margin);
    }

    /**
     * Modes outside 0 to 10 are ignored, but the ratio and the rectangle are still reset for the
     * mode already in force.
     */
    public void setMode(int mode)
    {
        if (mode >= 0 && mode < 11)
            this.mode = mode;

        // Mode 0 resets the ratio to 1 and leaves the rectangle where it is, so free cropping
        // keeps the user's last rectangle.
        if (this.mode == 0)
            aspectRatio = 1;

        if (this.mode == 1)
            aspectRatio = 1;


        else if (this.mode == 2)
            aspectRatio = 2;

        else if (this.mode == 3)
            aspectRatio = 1 / 2.0f;

        else if (this.mode == 4)
            aspectRatio = 1.5f;

        else if (this.mode == 5)
            aspectRatio = 2 / 3.0f;

        else if (this.mode == 6)
            aspectRatio = 4 / 3.0f;

        else if (this.mode == 7)
            aspectRatio = 3 / 4.0f;

        else if (this.mode == 8)
            aspectRatio = 4 / 5.0f;

        else if (this.mode == 9)
            aspectRatio = 5 / 7.0f;

        else if (this.mode == 10)
            aspectRatio = 16 / 9.0f;

        // Each fixed mode replaces the rectangle with the largest one of that ratio that fits the
        // image, centred along the longer direction.
        if (this.mode != 0)
        {
            topLeft.x = topLeft.y = inset;
            bottomLeft.x = inset;
            topRight.y = inset;

            // Image wider than the ratio: full height, centred width. Example: 1008 x 756 at ratio
            // 1 gives width 756 and left edge (1008 - 756) / 2 + 36 = 162.
            if (cropWidth / cropHeight > aspectRatio)
            {
                topLeft.x = bottomLeft.x = (cropWidth - Math.round(cropHeight * aspectRatio)) / 2.0f + leftInset;
                bottomLeft.y = bottomBound;
                bottomRight.y = bottomBound;
                topRight.x = bottomRight.x = topLeft.x + cropHeight * aspectRatio;
            }
            else
            {
                // Image narrower than the ratio: full width from the left inset to rightBound, and
                // a centred height of cropWidth / aspectRatio.
                topLeft.y = topRight.y = (cropHeight - Math.round(cropWidth / aspectRatio)) / 2.0f + topInset;
                bottomLeft.y = bottomRight.y = topRight.y + cropWidth / aspectRatio;
                topRight.x = bottomRight.x = rightBound;
            }

            layoutHandles();
        }
        postInvalidate();

    }

    /**
     * Draws the image, dims everything outside the crop rectangle, then paints the rule-of-thirds
     * grid and the handles on top.
     */
    @Override
    public void onDraw(Canvas canvas)
    {

        // Image
        if (bitmap != null && !bitmap.isRecycled())
        {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }


        // The dimming is drawn in a separate layer bounded by the image, so clearing the crop
        // window removes only the dark fill and not the photo.
        int saveCount = canvas.saveLayer(leftInset, topInset, rightBound, bottomBound, null, Canvas.ALL_SAVE_FLAG);

        // Translucent black covering the whole image area in the layer.
        canvas.drawColor(0x95000000);

        // DST_OUT erases the dark fill inside the crop rectangle; restoring the layer then
        // composites the remaining shade over the image.
        canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, clearPaint);

        canvas.restoreToCount(saveCount);


        // 3rd lines.
        float x = topLeft.x;
        float y = topLeft.y;
        float dx = (topRight.x - topLeft.x) / 3.0f;
        float dy = (bottomLeft.y - topLeft.y) / 3.0f;

        // Four steps give lines at 0, 1/3, 2/3 and all of the width and height; the first and last
        // are the rectangle's border.
        for (int j = 0; j < 4; ++j, x += dx, y += dy)
        {

            // Inner grid lines use the 3-pixel border paint, and the outer border uses the 4-pixel
            // edge paint.
            if (j != 0 && j != 3)
            {
                canvas.drawLine(x, topLeft.y, x, bottomLeft.y, borderPaint);
                canvas.drawLine(topLeft.x, y, topRight.x, y, borderPaint);

            }
            else
            {
                canvas.drawLine(x, topLeft.y, x, bottomLeft.y, edgePaint);
                canvas.drawLine(topLeft.x, y, topRight.x, y, edgePaint);
            }
        }


        // Corner handles.
        canvas.drawCircle(topLeft.x, topLeft.y, handleRadius, handlePaint);
        canvas.drawCircle(bottomLeft.x, bottomLeft.y, handleRadius, handlePaint);
        canvas.drawCircle(topRight.x, topRight.y, handleRadius, handlePaint);
        canvas.drawCircle(bottomRight.x, bottomRight.y, handleRadius, handlePaint);


        // Side bars are drawn only in free mode, since ACTION_DOWN only tests for them when the
        // mode is 0.
        if (mode == 0)
        {
            canvas.drawRoundRect(leftHandle, cornerRadius, cornerRadius, handlePaint);
            canvas.drawRoundRect(topHandle, cornerRadius, cornerRadius, handlePaint);
            canvas.drawRoundRect(rightHandle, cornerRadius, cornerRadius, handlePaint);
            canvas.drawRoundRect(bottomHandle, cornerRadius, cornerRadius, handlePaint);
        }
    }

}
