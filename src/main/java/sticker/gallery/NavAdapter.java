/*
 * Binds each StickerCategory to a one-line list row, with the category name as the row's text, its
 * icon as the left compound drawable, and bold type when the category is selected.
 */
package sticker.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The drawer's list of categories: icon and name per row.
 */
public class NavAdapter extends ArrayAdapter<StickerCategory> {

	public NavAdapter(Context context, StickerCategory[] categories) {
		// The platform's activated list item layout is a single TextView, which is what lets
		// getView cast the row it gets from the superclass.
		super(context, android.R.layout.simple_list_item_activated_1, categories);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		StickerCategory category = getItem(position);
		row.setText(category.name);
		row.setCompoundDrawablesWithIntrinsicBounds(category.iconResId, 0, 0, 0);
		// A null typeface keeps the row's current family and changes only its style.
		row.setTypeface(null, category.selected ? Typeface.BOLD : Typeface.NORMAL);
		return row;
	}
}
