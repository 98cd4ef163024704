/*
 * Lists icon drawables in a RecyclerView and reports each tap to the listener. The tap is sent as
 * the drawable id when useResourceIds is set, and as the position otherwise. selectedPosition sets
 * the background colour at bind time, while a click repaints the old and new item views directly.
 * Clicks depend on the RecyclerView stored by onAttachedToRecyclerView.
 */
package app.collage.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.pattern.StubAdapter;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.collagelibrary.CollageActivity;

@SuppressLint({"InflateParams"})
public class CollageIconAdapter extends StubAdapter implements View.OnClickListener {
    public int[] iconIds;
    public RecyclerView recyclerView;
    public View selectedView;
    // Holds 0 until reset sets it to -1, so before reset the first item binds with selectedColor;
    // -1 matches no adapter position.
    public int selectedPosition;
    public int normalColor;
    public int selectedColor;
    public SelectionListener listener;
    public boolean useResourceIds = false;
    public boolean highlightSelection = true;

    public CollageIconAdapter(int[] iconIds, SelectionListener listener, int normalColor, int selectedColor, boolean useResourceIds, boolean highlightSelection) {
        this.iconIds = iconIds;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.useResourceIds = useResourceIds;
        this.highlightSelection = highlightSelection;
    }

    @Override
    public int getItemCount() {
        return iconIds.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the layout_ attributes on the item layout's root;
        // the lint warning for this is suppressed on the class.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, null);
        IconViewHolder holder = new IconViewHolder(view, useResourceIds);
        // One listener serves every item, and the position is looked up at click time, so recycled
        // views still report the right item.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void reset() {
        selectedView = null;
        selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder iconHolder = (IconViewHolder) holder;
        iconHolder.iconResId = iconIds[position];
        iconHolder.iconView.setImageResource(iconIds[position]);
        // The background is set on every bind, so a recycled view never keeps another item's
        // highlight.
        iconHolder.itemView.setBackgroundColor(selectedPosition == position ? selectedColor : normalColor);
    }

    @Override
    public void onClick(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        // This is null when the old item is not laid out or the position is -1; that item's colour
        // then comes from its next bind.
        RecyclerView.ViewHolder previous = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if (previous != null) {
            View itemView = previous.itemView;
            if (itemView != null) {
                itemView.setBackgroundColor(normalColor);
            }
        }
        // The listener must be a CollageActivity.IconSelectionHandler, or this cast throws
        // ClassCastException.
        if (useResourceIds) {
            ((CollageActivity.IconSelectionHandler) this.listener).onIconSelected(iconIds[position]);
        } else {
            ((CollageActivity.IconSelectionHandler) this.listener).onIconSelected(position);
        }
        if (highlightSelection) {
            selectedPosition = position;
            view.setBackgroundColor(selectedColor);
            this.selectedView = view;
        }
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {
        public int iconResId;
        public ImageView iconView;

        public IconViewHolder(View itemView, boolean centerCrop) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_view_collage_icon);
            if (centerCrop) {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    public interface SelectionListener {
    }
}
