/*
 * Serves each thumbnail from a memory-bounded LRU cache first. On a miss it turns the image id
 * into a file path through contentResolver, then decodes, rotates and stores the result.
 * contentResolver must be set before the first miss, or the query throws NullPointerException.
 */
package app.collage.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.util.LruCache;

import java.io.File;

/**
 * Loads the thumbnails of MediaStore images shown in the picker: the image's file decoded
 * subsampled, turned upright by its orientation and cached by image id and date.
 */
public class BitmapLoader {
    public static final int THUMBNAIL_EDGE = 256;

    /**
     * Set by PhotoPickerFragment before its grid asks for thumbnails.
     */
    public static ContentResolver contentResolver;

    /**
     * Capacity is a sixteenth of the heap limit in bytes, since sizeOf counts each bitmap's bytes;
     * with a 256 MB limit that is 16 MB, or 64 bitmaps of 256×256 ARGB_8888 at 262,144 bytes each.
     */
    public static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static Bitmap loadThumbnail(long id, long timestamp, int orientation) {
        // A changed date for the same id misses the cache; id 42 taken at 1000 gives the key
        // "42_1000".
        String key = id + "_" + timestamp;
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        String path = null;
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        // Neither a missing row nor a failed decode is cached, so the next call for the same image
        // queries again.
        if (path == null) {
            return null;
        }
        bitmap = util.bitmap.BitmapLoader.decode(new File(path), THUMBNAIL_EDGE, null);
        if (bitmap == null) {
            return null;
        }
        // Orientation is in degrees; filtering smooths the turned pixels, and 90 or 270 swaps
        // width and height.
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        cache.put(key, bitmap);
        return bitmap;
    }
}
