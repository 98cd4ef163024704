/*
 * Shows pattern icons in a RecyclerView, reports taps to a SelectionListener and highlights the
 * tapped row. Depending on byItem, a tap passes either the PatternItem or its position. When
 * selectable, the tapped position becomes selectedPosition and is painted selectedColor, and the
 * previous row goes back to normalColor. onAttachedToRecyclerView must run before any click,
 * because onClick reads the stored RecyclerView. reset sets the selection to -1, so no row matches
 * it on the next bind.
 */
package app.pattern;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class IconAdapter extends StubAdapter implements View.OnClickListener {
    public static final String TAG = IconAdapter.class.getSimpleName();
    /**
     * Also tells each view holder to scale its image with CENTER_CROP.
     */
    public boolean byItem = false;
    /**
     * When false, taps still reach the listener but the highlight does not move.
     */
    public boolean selectable = true;
    public int normalColor;
    public int selectedColor;
    public RecyclerView recyclerView;
    public ArrayList<PatternItem> items;
    public SelectionListener listener;
    public View selectedView;
    /**
     * Starts at 0 as an int default, so row 0 is drawn in selectedColor until a tap or reset
     * changes it.
     */
    public int selectedPosition;

    public interface SelectionListener {
        void onPositionSelected(int position);

        void onItemSelected(PatternItem patternItem);
    }

    public IconAdapter(ArrayList<PatternItem> items, SelectionListener listener, int normalColor, int selectedColor, boolean byItem, boolean selectable) {
        this.items = items;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.byItem = byItem;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        IconViewHolder iconViewHolder = (IconViewHolder) holder;
        PatternItem patternItem = this.items.get(i);
        iconViewHolder.bindView(patternItem);
        // The color is set on every bind because a recycled view keeps the background of its
        // previous row.
        iconViewHolder.itemView.setBackgroundColor(this.selectedPosition == i ? this.selectedColor : this.normalColor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout's root width and height attributes are not
        // turned into layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_item, null);
        IconViewHolder iconViewHolder = new IconViewHolder(inflate, this.byItem);
        // The adapter itself is the single click handler for all rows; onClick finds the row from
        // the clicked view.
        inflate.setOnClickListener(this);
        return iconViewHolder;
    }

    @Override
    public void onClick(View view) {
        int position = this.recyclerView.getChildAdapterPosition(view);
        // The old row is found by layout position. If it has scrolled off, this is null, and the
        // row gets normalColor when it is bound again, since selectedPosition no longer matches
        // it.
        RecyclerView.ViewHolder previousHolder = this.recyclerView.findViewHolderForLayoutPosition(this.selectedPosition);
        if (!(previousHolder == null || previousHolder.itemView == null)) {
            previousHolder.itemView.setBackgroundColor(this.normalColor);
        }
        if (this.byItem) {
            this.listener.onItemSelected(this.items.get(position));
        } else {
            this.listener.onPositionSelected(position);
        }
        if (this.selectable) {
            // Example: with row 2 selected, tapping row 5 repaints row 2 normalColor, sends 5 or
            // item 5 to the listener, then paints row 5 selectedColor.
            this.selectedPosition = position;
            view.setBackgroundColor(this.selectedColor);
            this.selectedView = view;
        }
    }

    /**
     * Rows already on screen keep their color until they are rebound.
     */
    @Override
    public void reset() {
        this.selectedView = null;
        this.selectedPosition = -1;
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public IconViewHolder(View view, boolean cropImage) {
            super(view);
            this.imageView = view.findViewById(R.id.image_view_collage_icon);
            if (cropImage) {
                this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        public void bindView(PatternItem patternItem) {
            // File items are decoded from their path on every bind; the others use a drawable
            // resource id.
            if (patternItem.fromFile) {
                this.imageView.setImageBitmap(BitmapFactory.decodeFile(patternItem.path));
            } else {
                this.imageView.setImageResource(patternItem.resId);
            }
        }
    }
}
