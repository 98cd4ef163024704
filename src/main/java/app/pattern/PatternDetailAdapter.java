/*
 * Shows a grid of images that Picasso loads from URL strings, one cell per element of urls. The
 * owning fragment may replace urls and then call notifyDataSetChanged.
 */
package app.pattern;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.squareup.picasso.Picasso;

public class PatternDetailAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    /**
     * getItemCount reads its length, so this array must be non-null whenever the RecyclerView asks
     * for the count.
     */
    public String[] urls;

    @Override
    public int getItemCount() {
        return this.urls.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GridCellViewHolder gridCellViewHolder = (GridCellViewHolder) holder;
        // Picasso loads the image in the background and puts it into the cell's ImageView; no
        // completion callback is used.
        Picasso.get().load(Uri.parse(this.urls[i])).into(gridCellViewHolder.imageView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GridCellViewHolder(this.inflater.inflate(R.layout.pattern_detail_grid_cell, viewGroup, false));
    }

    public PatternDetailAdapter(Context context, String[] urls) {
        this.inflater = LayoutInflater.from(context);
        this.urls = urls;
    }

    public class GridCellViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public GridCellViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.pattern_detail_grid_image_view);
        }
    }
}
