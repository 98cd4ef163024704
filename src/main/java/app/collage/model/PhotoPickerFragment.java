package app.collage.model;

import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images by album, first as a grid of albums and then as the images of the
 * album tapped. Each tap on an image adds it to the selection (an image may be picked more than
 * once), up to maxSelection; the strip below the grid shows the picks, and tapping a thumbnail
 * there removes that pick. The done button hands the picked files to the host; unless
 * continuousSelection is set, the picker then closes.
 */
public class PhotoPickerFragment extends Fragment {

    /**
     * The host side of the picker.
     */
    public interface HostCallback {
        /**
         * Back was pressed on the album grid: the picker is to be hidden.
         */
        void onPickerClosed();

        /**
         * The file paths of the picks, in the order they were picked.
         */
        void onPhotosPicked(String[] paths);
    }

    public HostCallback viewDelegate;
    public boolean continuousSelection;
    public boolean singleChoice;
    public boolean cropEnabled;
    /**
     * Changing it leaves existing picks alone; setMaxSelection only stores it and trimSelection
     * drops the excess.
     */
    public int maxSelection = 9;

    /**
     * One entry per pick. selectedPositions holds the image's index in its album at the same
     * index.
     */
    public List<Long> selectedIds = new ArrayList<>();
    /**
     * Kept parallel to selectedIds: every add and remove touches both lists at the same index.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public List<PhotoGroup> albums = new ArrayList<>();
    /**
     * The album cells: the name, the number of images and the newest image as thumbnail.
     */
    public List<GalleryItem> albumItems = new ArrayList<>();
    /**
     * The grid's adapter. Its items are albumItems, or the images of the album at openAlbum.
     */
    public GalleryAdapter imageAdapter;
    /**
     * -1 while the album grid is shown; otherwise the index into albums of the album whose images
     * fill the grid.
     */
    public int openAlbum = -1;

    public GridView gridView;
    public LinearLayout selectedImagesLayout;
    public Button selectionCountButton;
    public TextView selectionCountText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        gridView = view.findViewById(R.id.gridView);
        selectedImagesLayout = view.findViewById(R.id.selected_images_layout);
        selectionCountButton = view.findViewById(R.id.selection_count_button);
        selectionCountText = view.findViewById(R.id.selection_count_text);
        view.findViewById(R.id.button_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view.findViewById(R.id.button_picker_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelection();
            }
        });

        // Set before the adapter exists so the grid's thumbnails can load; the application context
        // keeps the static field from holding the activity.
        BitmapLoader.contentResolver = requireContext().getApplicationContext().getContentResolver();
        loadAlbums();
        imageAdapter = new GalleryAdapter(requireContext(), albumItems, gridView);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (openAlbum < 0) {
                    showAlbum(position);
                } else {
                    pick(position);
                }
            }
        });
        return view;
    }

    /**
     * Reads every image from MediaStore, newest first, into one PhotoGroup per bucket.
     */
    public void loadAlbums() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE};
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return;
        }
        // Rows come newest first, so the first row of each bucket gives its album cell the newest
        // image as thumbnail.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            int bucketId = cursor.getInt(1);
            long taken = cursor.getLong(3);
            int orientation = cursor.getInt(4);
            PhotoGroup album = null;
            // A linear scan per row, so loading costs rows times albums.
            for (PhotoGroup group : albums) {
                if (group.groupId == bucketId) {
                    album = group;
                }
            }
            if (album == null) {
                album = new PhotoGroup();
                album.groupId = bucketId;
                album.title = cursor.getString(2);
                album.timestamp = taken;
                albums.add(album);
                // albumItems and albums grow together, so the same index names the same album in
                // both.
                albumItems.add(new GalleryItem(id, taken, orientation, album.title));
            }
            album.images.add(new GalleryItem(id, taken, orientation, null));
            album.ids.add(id);
            album.sizes.add(cursor.getInt(5));
        }
        cursor.close();
        // Counts are known only after every row is read, hence this second pass.
        for (int i = 0; i < albums.size(); i++) {
            albumItems.get(i).count = albums.get(i).images.size();
        }
    }

    public void showAlbum(int index) {
        openAlbum = index;
        imageAdapter.items = index < 0 ? albumItems : albums.get(index).images;
        imageAdapter.notifyDataSetChanged();
        // Scrolls back to the top after switching lists.
        gridView.setSelection(0);
    }

    /**
     * Adds the image at position of the open album to the selection, unless maxSelection picks
     * are already made. A single-choice picker finishes with its first pick.
     */
    public void pick(int position) {
        // Checked before anything changes, so at the limit the tap only shows the message.
        if (selectedIds.size() >= maxSelection) {
            Toast.makeText(getActivity(), String.format(getString(R.string.picker_limit), maxSelection),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        final GalleryItem item = imageAdapter.items.get(position);
        item.selectedCount++;
        selectedIds.add(item.id);
        selectedPositions.add(position);

        ImageView thumbnail = new ImageView(getActivity());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setImageBitmap(BitmapLoader.loadThumbnail(item.id, item.timestamp, item.orientation));
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time because removing an earlier pick shifts the thumbnails;
                // strip order matches selectedIds.
                removeSelection(selectedImagesLayout.indexOfChild(v));
            }
        });
        // 64 dp in pixels, e.g. 128 at density 2; the margins below are raw pixels.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        selectedImagesLayout.addView(thumbnail, params);

        updateSelection();
        if (singleChoice) {
            finishSelection();
        }
    }

    /**
     * Removes the pick at index of the selection and its thumbnail.
     */
    public void removeSelection(int index) {
        // An int argument makes this remove by position and return the removed id; the first image
        // with that id in any album is the one decremented.
        Point point = findItemPosition(selectedIds.remove(index));
        // Also by position: index is an int, not the Integer value to remove.
        selectedPositions.remove(index);
        if (point != null) {
            albums.get(point.x).images.get(point.y).selectedCount--;
        }
        // Guarded so a strip with fewer thumbnails than picks does not throw.
        if (index < selectedImagesLayout.getChildCount()) {
            selectedImagesLayout.removeViewAt(index);
        }
        updateSelection();
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    /**
     * Drops the latest picks until no more than maxSelection remain.
     */
    public void trimSelection() {
        // Walks from the last pick down so lower indices stay valid, e.g. 5 picks with
        // maxSelection 3 remove indices 4 then 3.
        for (int i = selectedIds.size(); --i >= maxSelection; ) {
            removeSelection(i);
        }
        while (selectedImagesLayout != null && selectedImagesLayout.getChildCount() > maxSelection) {
            selectedImagesLayout.removeViewAt(selectedImagesLayout.getChildCount() - 1);
        }
    }

    /**
     * (album index, image index) of the image with this id, or null.
     */
    public Point findItemPosition(Long id) {
        for (int a = 0; a < albums.size(); a++) {
            List<GalleryItem> images = albums.get(a).images;
            for (int i = 0; i < images.size(); i++) {
                // The Long is unboxed, so ids compare by value; a null id throws
                // NullPointerException.
                if (images.get(i).id == id) {
                    return new Point(a, i);
                }
            }
        }
        return null;
    }

    public void updateSelection() {
        int count = selectedIds.size();
        selectionCountButton.setText("" + count);
        selectionCountText.setText("(" + count + ")");
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the file of each pick and hands the paths to the host.
     */
    public void finishSelection() {
        // With no picks the host is not called and the picker stays open.
        if (selectedIds.isEmpty()) {
            return;
        }
        String[] paths = new String[selectedIds.size()];
        // One query per pick; a pick whose image is no longer in MediaStore leaves null at its
        // place in paths.
        for (int i = 0; i < paths.length; i++) {
            Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                    new String[]{String.valueOf(selectedIds.get(i))}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    paths[i] = cursor.getString(0);
                }
                cursor.close();
            }
        }
        // viewDelegate must be set before done is pressed.
        viewDelegate.onPhotosPicked(paths);
        if (!continuousSelection) {
            viewDelegate.onPickerClosed();
        }
    }

    /**
     * From an album's images back to the albums; from the albums the picker closes.
     */
    public void onBackPressed() {
        if (openAlbum >= 0) {
            showAlbum(-1);
        } else {
            viewDelegate.onPickerClosed();
        }
    }
}
