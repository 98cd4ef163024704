/*
 * Holds static tables of emoji drawable resource ids for sticker code. The three "none" tables put
 * -1 ahead of the same four drawables, so their indices run one past emojiIds. The loaded flag
 * starts false.
 */
package app.collage.sticker;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

public class EmojiResources {

	public static boolean loaded = false;

	public static int[] emojiIds = {
			R.drawable.emoji_001, R.drawable.emoji_002, R.drawable.emoji_003, R.drawable.emoji_004 };
	
	public static int[] noneEmojiIds = {
			-1, R.drawable.emoji_001, R.drawable.emoji_002, R.drawable.emoji_003, R.drawable.emoji_004 };

	public static int[] noneEmojiIdsAlt = {
			-1, R.drawable.emoji_001, R.drawable.emoji_002, R.drawable.emoji_003, R.drawable.emoji_004 };

	public static int[] noneEmojiIdsExtra = {
			-1, R.drawable.emoji_001, R.drawable.emoji_002, R.drawable.emoji_003, R.drawable.emoji_004 };
	

}
