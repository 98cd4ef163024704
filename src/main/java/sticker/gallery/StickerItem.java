/*
 * Pairs a sticker drawable id with its selection count, kept at 0 or 1.
 */
package sticker.gallery;

public class StickerItem {
	public int resourceId;
	public int selectedCount = 0;
	
	public StickerItem(int resource) {
		resourceId = resource; selectedCount = 0;
	}
}
