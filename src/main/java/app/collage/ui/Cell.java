package app.collage.ui;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One cell of a collage template: its outline and the photo drawn in it.
 */
public class Cell {
    public PointF[] corners;
    public RectF bounds = new RectF();
    /**
     * Index into the editor's photos.
     */
    public int photoIndex;
    public Bitmap bitmap;

    public Cell(PointF[] corners, int photoIndex, Bitmap bitmap) {
        this.corners = corners;
        this.photoIndex = photoIndex;
        this.bitmap = bitmap;
        // Starts at the first corner, since a union with a zero rect would pull in the origin;
        // corners needs at least one point.
        bounds.set(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (PointF corner : corners) {
            bounds.union(corner.x, corner.y);
        }
    }
}
