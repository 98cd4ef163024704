package sticker.gallery;

/**
 * One entry of the gallery's drawer.
 */
public class StickerCategory {
	public String name;
	public int iconResId;
	public int id;
	/** Shown in bold in the drawer. */
	public boolean selected = false;

	/**
	 * A new category starts unselected, so it shows in normal weight.
	 */
	public StickerCategory(String name, int iconResId, int id) {
		this.name = name;
		this.iconResId = iconResId;
		this.id = id;
	}
}
