/*
 * Grid adapter that shows one category of StickerItem objects as images with a selected badge. The
 * fragment swaps items when the category changes and then calls notifyDataSetChanged. getView
 * reuses recycled cells through a ViewHolder kept in the view tag. It loads each sticker's
 * drawable asynchronously with Picasso and sets the badge from selectedCount.
 */
package sticker.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class StickerGridAdapter extends BaseAdapter {
	public BitmapFactory.Options decodeOptions;
	/**
	 * Replaced wholesale by the fragment on a category change. Positions index straight into this
	 * array.
	 */
	public StickerItem[] items;
	public Context context;
	
	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public ImageView image;
		public ImageView selectedBadge;
	}

	public LayoutInflater inflater;
	/**
	 * Holds the holder of the cell bound most recently; each getView call overwrites it.
	 */
	public ViewHolder holder;

	@SuppressLint({ "NewApi", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent gives a new cell; its holder is stored in the tag so
			// recycled cells skip the view lookups.
			convertView = inflater.inflate(R.layout.sticker_grid_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imageView);
			holder.selectedBadge = (ImageView) convertView.findViewById(R.id.image_view_item_selected);
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the ImageViews.
			holder = (ViewHolder) convertView.getTag();
		}
		StickerItem item = items[position];
		Picasso picasso = Picasso.get();
		int resourceId = item.resourceId;
		// Picasso loads the drawable by resource id off the main thread, showing the placeholder
		// until it finishes and the error drawable if it fails.
		RequestCreator request = picasso.load(resourceId);
		request.placeholder(R.drawable.placeholder);
		request.error(R.drawable.error);
		request.into(holder.image, null);
		int selectedCount = items[position].selectedCount;
		// A recycled cell may still show the badge state of its previous item, so visibility is
		// set from this item's count. For example, a count of 1 shows the badge and 0 hides it.
		if (selectedCount > 0
				&& holder.selectedBadge.getVisibility() == View.INVISIBLE){
			holder.selectedBadge.setVisibility(View.VISIBLE);
		}else{
			if (selectedCount <= 0
					&& holder.selectedBadge.getVisibility() == View.VISIBLE){
				holder.selectedBadge.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;	
	}

	public StickerGridAdapter(Context context, StickerItem[] initialItems,
			GridView gridView) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// decoded but not kept
		BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
		this.context = context;

		decodeOptions = new BitmapFactory.Options();
		// A sample size of 2 decodes at half width and half height.
		decodeOptions.inSampleSize = 2;
		items = initialItems;
	}
}
