/*
 * Holds a fixed table of sticker drawable resource ids: seven rows of eight ids each, where a row
 * is one sticker set and a column is one sticker in that set.
 */
package sticker.gallery;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

/**
 * Sticker drawables of the gallery, one row per drawer category in the drawer's order.
 */
public class StickerIds {

	/**
	 * Read as resourceIds[row][column]. Every row has the same length, eight, so code that walks
	 * any row sees the same count. The field is public, static and not final, so the table or any
	 * of its rows can be replaced at run time, and every reader then sees the new contents.
	 */
	public static int[][] resourceIds = {
			{ R.drawable.sticker_emoji_1, R.drawable.sticker_emoji_2, R.drawable.sticker_emoji_3, R.drawable.sticker_emoji_4,
				R.drawable.sticker_emoji_5, R.drawable.sticker_emoji_6, R.drawable.sticker_emoji_7, R.drawable.sticker_emoji_8 },
			{ R.drawable.sticker_snap_1, R.drawable.sticker_snap_2, R.drawable.sticker_snap_3, R.drawable.sticker_snap_4,
				R.drawable.sticker_snap_5, R.drawable.sticker_snap_6, R.drawable.sticker_snap_7, R.drawable.sticker_snap_8 },
			{ R.drawable.sticker_snap4_1, R.drawable.sticker_snap4_2, R.drawable.sticker_snap4_3, R.drawable.sticker_snap4_4,
				R.drawable.sticker_snap4_5, R.drawable.sticker_snap4_6, R.drawable.sticker_snap4_7, R.drawable.sticker_snap4_8 },
			{ R.drawable.sticker_cat_1, R.drawable.sticker_cat_2, R.drawable.sticker_cat_3, R.drawable.sticker_cat_4,
				R.drawable.sticker_cat_5, R.drawable.sticker_cat_6, R.drawable.sticker_cat_7, R.drawable.sticker_cat_8 },
			{ R.drawable.sticker_rainbow_1, R.drawable.sticker_rainbow_2, R.drawable.sticker_rainbow_3, R.drawable.sticker_rainbow_4,
				R.drawable.sticker_rainbow_5, R.drawable.sticker_rainbow_6, R.drawable.sticker_rainbow_7, R.drawable.sticker_rainbow_8 },
			{ R.drawable.sticker_love_1, R.drawable.sticker_love_2, R.drawable.sticker_love_3, R.drawable.sticker_love_4,
				R.drawable.sticker_love_5, R.drawable.sticker_love_6, R.drawable.sticker_love_7, R.drawable.sticker_love_8 },
			{ R.drawable.sticker_new_1, R.drawable.sticker_new_2, R.drawable.sticker_new_3, R.drawable.sticker_new_4,
				R.drawable.sticker_new_5, R.drawable.sticker_new_6, R.drawable.sticker_new_7, R.drawable.sticker_new_8 }
	};
}
