/*
 * Groups a bitmap, its thumbnail, a bitmap-filtering paint and a matrix, with selectedIndex
 * starting at -1.
 */
package app.collage.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Tile {
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Matrix matrix = new Matrix();

    public Bitmap bitmap;
    public Bitmap thumbnail;

    public int selectedIndex = -1;
}
