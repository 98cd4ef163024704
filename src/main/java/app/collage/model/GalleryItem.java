package app.collage.model;

/**
 * One cell of the picker grid: an album (path holds its name, count its number of images) or an
 * image (no path; selectedCount is how often it is in the selection). id, timestamp and
 * orientation name the MediaStore image whose thumbnail the cell shows.
 */
public class GalleryItem {
    public long id;
    public long timestamp;
    public int orientation;
    public String path;
    /**
     * Zero from the constructor; loadAlbums fills it for album cells only after every row is read.
     */
    public int count;
    public int selectedCount;

    public GalleryItem(long id, long timestamp, int orientation, String path) {
        this.id = id;
        this.timestamp = timestamp;
        this.orientation = orientation;
        this.path = path;
    }
}
