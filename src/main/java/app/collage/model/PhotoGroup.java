/*
 * Mutable data holder grouping gallery items with a timestamp, group id, title, id list and size
 * list.
 */
package app.collage.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroup {

    public List<GalleryItem> images = new ArrayList<>();
    public long timestamp;
    public int groupId;

    public List<Long> ids = new ArrayList<>();
    public List<Integer> sizes = new ArrayList<>();
    public String title;

}
