/*
 * Binds a list of gallery entries to grid cells. An entry with a path shows that path and a
 * formatted count. An entry with a null or empty path hides the text and shows a selection badge
 * when its count is positive. getView reuses cells through a ViewHolder kept in the view's tag,
 * then sets the thumbnail from BitmapLoader.
 */
package app.collage.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    public List<GalleryItem> items;
    public LayoutInflater inflater;
    /**
     * Read from the gallery_photos string in the constructor; getView falls back to "%d" if it is
     * null when first needed.
     */
    public String countFormat = null;

    public GalleryAdapter(Context context, List<GalleryItem> items, GridView gridView) {
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        countFormat = context.getString(R.string.gallery_photos);
    }

    /**
     * Caches one cell's child views so a reused cell skips repeated findViewById lookups; it is
     * stored with setTag and read back with getTag.
     */
    public static class ViewHolder {
        public TextView path;
        public TextView count;
        public ImageView thumbnail;
        public TextView selectedCount;
        public View textContainer;
    }

    @Override
    @SuppressLint({ "NewApi", "InflateParams" })
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;
        // A cell is inflated only when there is no view to reuse. Inflating with a null parent
        // means the root's XML layout params are not applied, hence the InflateParams suppression.
        if (convertView == null) {
            view = inflater.inflate(R.layout.grid_item, null);
            holder = new ViewHolder();
            holder.path = view.findViewById(R.id.textView_path);
            holder.count = view.findViewById(R.id.textViewCount);
            holder.thumbnail = view.findViewById(R.id.imageView);
            holder.textContainer = view.findViewById(R.id.grid_item_text_container);
            holder.selectedCount = view.findViewById(R.id.textViewSelectedItemCount);
            view.setTag(holder);
        } else {
            view = convertView;
            // A reused view must have been built by this method, since its tag is cast straight to
            // ViewHolder.
            holder = (ViewHolder) view.getTag();
        }
        // Reused views keep the visibility from whichever branch last bound them, so both branches
        // reset the text container and the badge. The checks call setVisibility only when a change
        // is needed.
        if(items.get(position).path == null || items.get(position).path.length() == 0){
            if(holder.textContainer.getVisibility() == View.VISIBLE){
                holder.textContainer.setVisibility(View.GONE);
            }

            // e.g. selectedCount 3 shows "3", while 0 sets INVISIBLE, which hides the badge but
            // keeps its space in the layout.
            if(items.get(position).selectedCount > 0){
                holder.selectedCount.setText("" + items.get(position).selectedCount);
                if(holder.selectedCount.getVisibility() == View.INVISIBLE){
                    holder.selectedCount.setVisibility(View.VISIBLE);
                }
            } else {
                if(holder.selectedCount.getVisibility() == View.VISIBLE){
                    holder.selectedCount.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if(holder.textContainer.getVisibility() == View.GONE){
                holder.textContainer.setVisibility(View.VISIBLE);
            }
            holder.path.setText(items.get(position).path);
            // With "%d" and a count of 12 the label reads "12"; the format receives exactly one
            // argument, the count.
            if(countFormat == null) countFormat = "%d";
            holder.count.setText(String.format(countFormat, items.get(position).count));

            if(holder.selectedCount.getVisibility() == View.VISIBLE){
                holder.selectedCount.setVisibility(View.INVISIBLE);
            }

        }
        GalleryItem item = items.get(position);
        // Runs on every bind, new or reused, so each call asks BitmapLoader for this entry's
        // bitmap by id, timestamp and orientation.
        holder.thumbnail.setImageBitmap(BitmapLoader.loadThumbnail(item.id, item.timestamp, item.orientation));
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list is reordered or
        // changed.
        return position;
    }
}
