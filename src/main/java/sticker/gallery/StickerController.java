/*
 * Turns stickers picked in the gallery into movable decor views inside a host container, then
 * hides the gallery fragment. The gallery calls addStickers on the sink returned by obtainSink.
 * That method decodes two shared handle bitmaps once, decodes each picked sticker and wraps it in
 * a TextDecorView. It attaches a ForegroundCallback to each view and adds it to the container,
 * then hides the gallery. The handle bitmaps and the gallery fragment reference live on the
 * controller, so every sink call reuses them.
 */
package sticker.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import app.collage.decor.DecorView;
import app.collage.decor.DecorView.DecorListener;
import editor.sticker.decor.StickerBadgeSource;

/**
 * Adds the stickers picked in the gallery to a container and closes the gallery.
 */
public class StickerController {
	
	/**
	 * Found by tag on the first addStickers call when null. removeGalleryFragment does no lookup,
	 * so it relies on this being set already.
	 */
	public StickerGalleryFragment galleryFragment;
	
	// cache singleton
	public StickerGalleryFragment.StickerSink sinkImpl;
	
	/**
	 * Bound to one activity and container at construction; the gallery casts its StickerSink to
	 * this type to call addStickers or removeGalleryFragment.
	 */
	public class StickerSinkImpl implements StickerGalleryFragment.StickerSink {
		
		public final FragmentActivity hostActivity;
		public final ViewGroup container;
		
		public StickerSinkImpl(FragmentActivity activity, ViewGroup container) {
			this.hostActivity = activity;
			this.container = container;
		}
		
		public void addStickers(StickerItem[] selected) {
			// The remove and scale handle bitmaps are decoded only on the first call and then
			// shared by every sticker view created later.
			if (removeBitmap == null) {
				removeBitmap = BitmapFactory.decodeResource(hostActivity.getResources(), R.drawable.remove_text);
			}
			if (scaleBitmap == null) {
				scaleBitmap = BitmapFactory.decodeResource(hostActivity.getResources(), R.drawable.scale_text);
			}

			// Each pick gets its own freshly decoded bitmap and view, so the same sticker picked
			// twice across calls yields two independent views.
			for(int i = 0; i < selected.length; i++){
				Bitmap bitmap = BitmapFactory.decodeResource(hostActivity.getResources(), selected[i].resourceId);
				
				TextDecorView textDecor = new TextDecorView(hostActivity, bitmap,null, removeBitmap, scaleBitmap, selected[i].resourceId, null);
				// Tapping a sticker raises it above its siblings in the container.
				textDecor.setTextAndStickerSelectedListner(new ForegroundCallback(container));
				container.addView(textDecor);
			}
			
			FragmentManager fm = hostActivity.getSupportFragmentManager();
			// The gallery is found by the tag it was added under, and the transaction hides it
			// rather than removing it, so its grid and selection state survive for the next
			// opening.
			if (galleryFragment == null) galleryFragment =(StickerGalleryFragment) fm.findFragmentByTag("myStickerFragmentTag");
			FragmentTransaction ft = fm.beginTransaction();
			ft.hide(galleryFragment);
			ft.commit();
		}

		/**
		 * Closes the gallery without adding stickers; used when the user dismisses it from the
		 * header.
		 */
		void removeGalleryFragment() {
			FragmentManager fm = hostActivity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.hide(galleryFragment);
			ft.commit();
		}
	}
	
	/**
	 * Only the first call creates the sink; later calls return it even if given a different
	 * activity or container.
	 */
	public StickerGalleryFragment.StickerSink obtainSink(FragmentActivity hostActivity, ViewGroup container) {
		if (sinkImpl == null) sinkImpl = new StickerSinkImpl(hostActivity, container);
		return sinkImpl;
	}
	
	public Bitmap scaleBitmap;
	public Bitmap removeBitmap;
	
	public static class ForegroundCallback implements StickerBadgeSource.StickerSelectionListener {
		
		public final ViewGroup container;
		
		public ForegroundCallback(ViewGroup container) {
			this.container = container;
		}
		
		@Override
		public void onViewSelected(DecorView view) {
			// bringToFront reorders the view within its parent, so the touched sticker draws over
			// the others.
			view.bringToFront();
		}
		
		@Override
		public void onListenerSet(DecorListener listener) {
		}
	}
	

}
