/*
 * A sliding gallery where the user picks up to 12 stickers from categories in a navigation drawer,
 * then hands them to a StickerSink. The drawer list selects which StickerItem row the grid adapter
 * shows. Grid taps toggle each item's selectedCount and keep selectedList and the header count in
 * step. The OK button copies selectedList into an array, resets every count and clears the list.
 * It then passes the array to StickerController.StickerSinkImpl.addStickers or hides this
 * fragment. The header text toggles the drawer; when the drawer is open, the header clears all
 * selections and hides the gallery through the sink.
 */
package sticker.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import java.util.ArrayList;
import java.util.List;

public class StickerGalleryFragment extends Fragment implements GridView.OnItemClickListener{
	public GridView gridView;
	public StickerGridAdapter gridAdapter;
	public ImageView toggleButton;
	/**
	 * Holds a list position, so it counts the header row. Position 3 maps to stickerItems[2], the
	 * row the grid shows first.
	 */
	public int selectedNavIndex = 3;
	public ListView navList;
	public DrawerLayout drawer;
	public StickerSink stickerSink;
	/**
	 * Horizontal offset last applied to the toggle button while the drawer slides.
	 */
	public float toggleOffset = 0;
	/**
	 * Screen x of the toggle button's right edge. It stays 0 until measured after layout.
	 */
	public int toggleMaxX = 0;
	
	public StickerCategory[] categories;
	/**
	 * Added to selectedList.size() when checking the 12-sticker limit and when printing the header
	 * count.
	 */
	public int baseCount = 0;
	public List<StickerItem> selectedList = new ArrayList<StickerItem>();
	public Animation showAnimation;
	public Animation hideAnimation;
	public TextView headerText;
	public Context context;
	public StickerGalleryFragment self = this;
	
	// Stickers support
	public StickerItem[][] stickerItems;
	
	public View progressView;
	/**
	 * When greater than 0, the OK handler returns before handing the stickers over. The delayed
	 * runnable then hides the fragment.
	 */
	public int pendingState =0;
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView =  getView().findViewById(R.id.gridView);
		// Items are built once and kept across view recreation, so selection counts persist.
		if (stickerItems == null) buildStickerItems();
		gridAdapter = new StickerGridAdapter(context, stickerItems[2], gridView);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		if (drawer != null) {
			// The delay lets the layout settle before the drawer opens on its own.
			drawer.postDelayed(new OpenDrawerRunnable(), 600);
		}
	}
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		this.context = getActivity();
		getActivity();
	}

	
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.sticker_fragment_gallery, container, false);
		progressView = view.findViewById(R.id.progress_download);
		// The progress view is optional in the layout and starts hidden.
		if (progressView != null) progressView.setVisibility(View.INVISIBLE);
		headerText = view.findViewById(R.id.textView_header);
		headerText.setText(String.format(getString(R.string.sticker_items_selected_zero),12));
		headerText.setOnClickListener(clickListener);
		view.findViewById(R.id.sticker_gallery_ok).setOnClickListener(clickListener);
		toggleButton = (ImageView) view.findViewById(R.id.toggle_button);
		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left_galler_toggle);
		hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left_gallery_toggle);
		showAnimation.setFillAfter(true);
		hideAnimation.setFillAfter(true);
		toggleButton.setOnTouchListener(new DrawerTouchListener());
		// Posting defers measuring until the button has been laid out and has a width.
		toggleButton.post(new ToggleLayoutRunnable());
		// Categories are created only once. On later view creations, their selected flags carry
		// over.
		if (categories == null) {
			categories = new StickerCategory[]{
					new StickerCategory("Emoji", R.drawable.list_icon_emoji, 101),
					new StickerCategory("Snap", R.drawable.list_icon_snap, 103),
					new StickerCategory("Snap 2", R.drawable.list_icon_snap_4, 105),
					new StickerCategory("Cat", R.drawable.list_icon_cat, 106),
					new StickerCategory("Rainbow", R.drawable.list_icon_rainbow, 107),
					new StickerCategory("Love", R.drawable.list_icon_love, 106),
					new StickerCategory("New", R.drawable.list_icon_new_arrival, 107)	
			};
			categories[0].selected = true;
			categories[2].selected = true;
		}
		NavAdapter navAdapter = new NavAdapter(getActivity(), categories);
		drawer   = (DrawerLayout) view.findViewById(R.id.layout_gallery_fragment_drawer);
		navList = (ListView) view.findViewById(R.id.sticker_nav_drawer);
		// The header row is added as non-selectable, which shifts every category down one
		// position; NavItemClickListener undoes this with index - 1.
		navList.addHeaderView(inflater.inflate(R.layout.sticker_header, null, false), null, false);
		navList.setAdapter(navAdapter);
		navList.setItemChecked(3, true);
		navList.setOnItemClickListener(new NavItemClickListener());
		drawer.setDrawerListener(new DrawerStateListener());
		return view;
	}
	
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public void onStart() {
		super.onStart();
	}

	/**
	 * Called by a header tap. With the drawer open, it zeroes every item's count and empties the
	 * list before hiding the gallery. This requires stickerSink to be a StickerSinkImpl. Otherwise
	 * it opens the drawer.
	 */
	public void toggleDrawer(){
		if (drawer.isDrawerOpen(Gravity.LEFT)) {
			// Drawer is open: clear the selection and close the gallery
			int length = stickerItems.length;
			for (int i=0; i< length; i++) {
				for (int j=0; j< stickerItems[i].length;j++){
					stickerItems[i][j].selectedCount = 0;
				}
			}
			selectedList.clear();
			
			((StickerController.StickerSinkImpl) stickerSink).removeGalleryFragment();
		} else drawer.openDrawer(navList);
	}
	
	/**
	 * The framework passes true when the fragment becomes hidden, so the branch below runs when it
	 * is shown again.
	 */
	public void onHiddenChanged(boolean isVisibleToUser) 
	{
		super.onHiddenChanged(isVisibleToUser);
		// Before the view exists there is no grid to refresh.
		if (gridView == null) return;
		if (!isVisibleToUser) {
			if (selectedList.isEmpty()) headerText.setText(String.format(getString(R.string.sticker_items_selected_zero),12));
			// The grid is redrawn so badges cleared while hidden disappear.
			gridAdapter.notifyDataSetChanged();
			gridView.invalidateViews();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
	}
	
	/**
	 * Tapping an unselected item adds it, and tapping a selected one removes it. Example: with
	 * baseCount 0 and 12 items in the list, a new item only shows the limit dialog. Tapping one of
	 * those 12 still deselects it.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ((baseCount + selectedList.size()) >= 12 
				&& gridAdapter.items[position].selectedCount == 0) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
	    	builder.setMessage( String.format(getString(R.string.sticker_choose_limit), 12) );
	        builder.setPositiveButton("Ok", new DialogOkListener());
	    	AlertDialog alert = builder.create();
	        alert.show();
		} else {
			if (gridAdapter.items[position].selectedCount == 0) {
				gridAdapter.items[position].selectedCount++;
			} else gridAdapter.items[position].selectedCount = 0;
			
			ImageView selected = (ImageView) view.findViewById(R.id.image_view_item_selected);
			// The badge on the tapped cell is flipped directly. The adapter does the same on
			// rebind, so the two stay consistent.
			if (selected.getVisibility() == View.INVISIBLE && gridAdapter.items[position].selectedCount == 1) {
				selected.setVisibility(View.VISIBLE);
			}
			if (selected.getVisibility() == View.VISIBLE && gridAdapter.items[position].selectedCount == 0) {
				selected.setVisibility(View.INVISIBLE);
			}
			StickerItem item = gridAdapter.items[position];
			if (gridAdapter.items[position].selectedCount != 1) {
				int length = selectedList.size();
				for (int i=0; i< length;i++){
					// Removal matches by reference, so only the exact StickerItem from this
					// category is dropped.
					if (selectedList.get(i) == item){
						selectedList.remove(i);
						break;
					}
				}
			} else selectedList.add(gridAdapter.items[position]);
			
			headerText.setText((selectedList.size() + baseCount) + String.format(getString(R.string.sticker_items_selected),12));
		}
	}

	public void measureToggle() {
		int[] location = new int[2];
		toggleButton.getLocationOnScreen(location);
		// Right edge of the toggle on screen. This is the distance it must move left to leave the
		// screen.
		toggleMaxX = location[0] + toggleButton.getWidth();
	}

	/**
	 * Builds one StickerItem per id, with the same shape as StickerIds.resourceIds. Row i holds as
	 * many items as resourceIds[i] has ids.
	 */
	public final void buildStickerItems() {
		int categories = StickerIds.resourceIds.length;
		stickerItems = new StickerItem[categories][];
		for (int i=0; i< categories; i++) {
			stickerItems[i] = new StickerItem[StickerIds.resourceIds[i].length];
			for (int j=0; j < StickerIds.resourceIds[i].length; j++) {
				stickerItems[i][j] = new StickerItem(StickerIds.resourceIds[i][j]);
			}	
		}
		// never runs: start and bound are the same
		for (int i=categories; i< categories; i++) {
			stickerItems[i] = new StickerItem[categories];
		}
		
	}
	
	public class DrawerTouchListener implements View.OnTouchListener {
		
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			// Any touch, not only a tap, opens the drawer and consumes the event.
			drawer.openDrawer(navList);
			return true;
		}
	}
	
	public class	NavItemClickListener implements ListView.OnItemClickListener {
		
		public void onItemClick(AdapterView<?> parent, View view, int index,
				long id) {
			drawer.closeDrawer(navList);
			if (selectedNavIndex != index) {
				// switch contents, cache categories if not already
				if (stickerItems == null) buildStickerItems();
				// The minus one skips the header row; for example, list position 1 shows
				// stickerItems[0].
				gridAdapter.items = stickerItems[index - 1];
				gridView.smoothScrollToPosition(0);
				gridAdapter.notifyDataSetChanged();
			}
			// Updated even when unchanged, so tapping the current category only closes the drawer.
			selectedNavIndex = index;
		}
	}
	
	public class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
		/**
		 * Called when the drawer motion state changes.
		 *
		 * @param newState The new drawer motion state
		 */
		public void onDrawerStateChanged(int newState) {
			if (newState == 2) { // settling
				drawer.isDrawerOpen(Gravity.LEFT);
			}
		}

		/**
		 * Called when a drawer's position changes.
		 *
		 * @param drawerView The child view that was moved
		 * @param slideOffset The new offset of this drawer within its range, from 0-1
		 */
		@SuppressLint("NewApi")
		public void onDrawerSlide(View drawerView, float slideOffset) {
			// Measured lazily in case the posted measurement has not run yet.
			if (toggleMaxX <= 0) measureToggle();
			// Slides the toggle left in step with the drawer. Example: with toggleMaxX 120 and
			// slideOffset 0.5, the toggle sits at x = -60; when fully open, it sits at -120, just
			// off screen.
			float posX = -slideOffset * toggleMaxX;
			toggleOffset = posX;
			toggleButton.setX(posX);
		}

		/**
		 * Called when a drawer has settled in a completely open state.
		 * The drawer is interactive at this point.
		 *
		 * @param drawerView Drawer view that is now open
		 */
		@SuppressLint("NewApi")
		public void onDrawerOpened(View drawerView) {
			// noop for now
		}

		/**
		 * Called when a drawer has settled in a completely closed state.
		 *
		 * @param drawerView Drawer view that is now closed
		 */
		@SuppressLint("NewApi")
		public void onDrawerClosed(View drawerView) {
			// noop for now
		}

	}
	
	public class OpenDrawerRunnable implements Runnable {
		public void run() {
			drawer.openDrawer(navList);
		}
	}
	
	public class ToggleLayoutRunnable implements Runnable {
		public void run(){
			measureToggle();
		}
	}
	
	public class DialogOkListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
		}
	}
	
	public class ActionClickListener implements View.OnClickListener {
		/**
		 * The header and the OK button share this listener and are told apart by view id.
		 */
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.textView_header)
			{
				toggleDrawer();
			}
			if (id == R.id.sticker_gallery_ok)
			{
				Handler handler = new Handler();
				// Schedules DelayedReturnRunnable after 30 seconds whether or not stickers are
				// handed over below.
				handler.postDelayed(new DelayedReturnRunnable(), 30000L);
				int length = stickerItems.length;
				// Counts are zeroed before reading the list. selectedList still holds the items,
				// so the pick is kept while every grid badge clears.
				for (int i=0; i< length; i++) {
					for (int j=0; j< stickerItems[i].length;j++){
						stickerItems[i][j].selectedCount = 0;
					}
				}
				
				int count = selectedList.size();
				// With nothing picked, the gallery stays open and the drawer opens so the user can
				// choose a category.
				if (count == 0) {
					Toast.makeText(context, "Please Select Sticker!", Toast.LENGTH_LONG).show();
					drawer.openDrawer(navList);
					return ;
				}
				StickerItem[] selected = new StickerItem[count];
				for (int i =0; i< count; i++) {
					selected[i] = selectedList.get(i);
				}
				// The list is cleared before any early return. From here on, the picks exist only
				// in the local array.
				selectedList.clear();
				if (stickerSink == null) {
					// pop fragment
					FragmentManager fm =  getActivity().getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.hide(self);
					ft.commit();
					return;
				}
				
				// While pendingState is positive, the copied picks are dropped and the delayed
				// runnable hides the fragment.
				if (pendingState > 0) return;
				if (progressView != null) progressView.setVisibility(View.INVISIBLE);
				if (stickerSink != null) ((StickerController.StickerSinkImpl) stickerSink).addStickers(selected);
				else {
					// pop fragment
					FragmentManager fm =  getActivity().getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.hide(self);
					ft.commit();
				}
			}
		}

		/**
		 * Does nothing unless pendingState is positive when it fires.
		 */
		public class DelayedReturnRunnable implements Runnable {
			public void run() {
				// Skips the removal if the fragment is no longer attached, when getActivity() gives null.
				if (pendingState > 0) {
					if (progressView != null) progressView.setVisibility(View.INVISIBLE);
					if (getActivity() != null) {
						FragmentManager fm =  getActivity().getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						ft.hide(self);
						ft.commit();
					}
				}
			}
		}	
	}
	
	/**
	 * Both onCreateView and the header use this single listener instance.
	 */
	public View.OnClickListener clickListener = new ActionClickListener();
	
	/**
	 * Declares no methods. Callers cast it to StickerController.StickerSinkImpl to deliver
	 * stickers.
	 */
	public static interface StickerSink {
	}
	
}
