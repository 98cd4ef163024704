/*
 * Shows a row of drawable thumbnails from an array of resource ids and tracks one selected
 * position, drawn with its own background. A click finds the item's adapter position through the
 * attached RecyclerView, moves the highlight and reports the position to selectionListener, then
 * clickListener; selectItem moves the selection from code and reports only to selectionListener.
 * The adapter must be attached to a RecyclerView and selectionListener assigned before either path
 * runs, since both use them without null checks.
 */
package app.collage.sticker;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

@SuppressLint("InflateParams")
public class ThumbnailAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {
    public RecyclerView recyclerView;
    public ClickListener clickListener;
    public SelectionListener selectionListener;
    public int[] imageResIds;
    /**
     * Last view given the selected background; selectItem clears it before moving the highlight.
     */
    public View selectedView;
    /**
     * Starts at 0, so the first item is drawn selected until something else is chosen.
     */
    public int selectedPosition;
    public int unselectedBackground;
    public int selectedBackground;
    public int borderWidth = 100;

    public interface SelectionListener {
        void onItemSelected(int position);
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public ThumbnailAdapter(
            int[] imageResIds,
            ClickListener clickListener,
            int unselectedBackground,
            int selectedBackground,
            int width, boolean pro) {
        this.imageResIds = imageResIds;
        this.clickListener = clickListener;
        this.unselectedBackground = unselectedBackground;
        this.selectedBackground = selectedBackground;
        this.borderWidth = width;

        this.proMode = pro;
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    /**
     * Views are recycled, so the background is set on every bind; e.g. with selectedPosition 2
     * only the holder bound to position 2 gets selectedBackground.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
        thumbnailHolder.filterImage.setImageResource(imageResIds[i]);
        // set thumbnail background
        viewHolder.itemView.setBackgroundResource(
                selectedPosition == i ? selectedBackground : unselectedBackground);
    }

    public boolean proMode = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout root's XML layout params; the class-level
        // SuppressLint silences that lint warning.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_library_viewitem, null);
        RecyclerView.ViewHolder holder = new ThumbnailHolder(view);
        // One adapter-wide listener serves every item; onClick tells items apart by their adapter
        // position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    // Moves the selection to the clicked item and notifies both listeners
    @Override
    public void onClick(View view) {
        // Returns NO_POSITION (-1) if the view has no adapter position, and that value is then
        // stored and reported.
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // Reset the background of the previously selected item
        RecyclerView.ViewHolder oldHolder =
                recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        // Null when the old item is scrolled off screen; its background is corrected when it is
        // rebound.
        if (oldHolder != null) {
            View oldView = oldHolder.itemView;
            if (oldView != null) {
                oldView.setBackgroundResource(unselectedBackground);
            }
        }
        View oldView = selectedView;
        selectedPosition = itemPosition;
        selectionListener.onItemSelected(itemPosition);
        view.setBackgroundResource(selectedBackground);
        selectedView = view;

        this.clickListener.onItemClick(selectedPosition);
    }

    public void selectItem(int i) {
        if (selectedView != null) {
            selectedView.setBackgroundResource(unselectedBackground);
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
        // Null if position i is not laid out; onBindViewHolder then applies the highlight once
        // that item is bound, because selectedPosition is updated below.
        selectedView = holder == null ? null : holder.itemView;
        if (selectedView != null) {
            selectedView.setBackgroundResource(selectedBackground);

        }
        selectedPosition = i;
        selectionListener.onItemSelected(i);
    }

    public static class ThumbnailHolder extends RecyclerView.ViewHolder {
        public ImageView filterImage;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            filterImage = (ImageView) itemView.findViewById(R.id.filter_image);
            ImageView pro = (ImageView) itemView.findViewById(R.id.pro_imageview);
        }
    }
}
