/*
 * Builds and switches the pattern lists of the collage background picker, and applies the pattern
 * the user picks. gridAdapter holds the category entries, and `adapters` holds one list adapter
 * per category; CategoryClickListener swaps the matching adapter into recyclerView. The item
 * listeners decode the chosen bitmap and hand it to `listener`, cast to
 * CollageActivity.BackgroundPatternListener. PatternSelectionCallback is installed on the
 * PatternOnlineFragment at construction; it adds or removes downloaded folders in gridAdapter and
 * then calls rebuildPatterns. BitmapDecodeTask decodes the image at source.path, scaled to free
 * memory and turned upright from EXIF, and sets it on the selected collage view.
 */
package app.pattern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Debug;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.interstitial.ImagePickResultHelper;

import androidx.fragment.app.FragmentActivity;

import com.collage.collagelibrary.CollageActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class PatternHelper {
    /**
     * Static, so it is shared by every helper; each constructor call replaces it with an empty
     * list, and onPathAdded appends to it through PatternOnlineFragment.addPath.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public LinearLayout container;
    public RecyclerView recyclerView;
    public PatternListener listener;
    /**
     * Assigned from outside this class; rebuildPatterns and onPathRemoved dereference it without a
     * null check, so it must be set before either runs.
     */
    public IconAdapter gridAdapter;
    /**
     * Index i here serves category position i + 1 (see CategoryClickListener), so the order built
     * in rebuildPatterns must match the order of gridAdapter.items.
     */
    public ArrayList<StubAdapter> adapters = new ArrayList<>();
    /**
     * The most recently decoded picked image; the next onResult recycles it before decoding again.
     */
    public Bitmap previewBitmap;
    /**
     * Supplies the file path that BitmapDecodeTask.onResult decodes; it must be set before that
     * callback fires.
     */
    public ImagePickResultHelper source;
    public ImagePickResultHelper.ResultCallback decodeCallback = new BitmapDecodeTask();
    public Activity activity;

    public PatternHelper(FragmentActivity activity, PatternListener listener, LinearLayout container, RecyclerView recyclerView, int normalColor, int selectedColor) {
        this.listener = listener;
        this.container = container;
        this.recyclerView = recyclerView;
        selectedPaths = new ArrayList<>();
        // The fragment is looked up by tag, so if it has not been added yet no selection listener
        // is installed, and later downloads do not reach gridAdapter.
        PatternOnlineFragment frag = (PatternOnlineFragment) activity.getSupportFragmentManager().findFragmentByTag("PatternOnlineFragment");
        if (frag != null) {
            frag.selectionListener = new PatternSelectionCallback(activity, normalColor, selectedColor);
        }
        this.activity = activity;
    }

    /**
     * Rebuilds `adapters` from scratch: first the tab adapter, then one adapter per file-backed
     * grid item whose folder holds images, then one per built-in resource group. The result is
     * then checked against the grid's item count.
     */
    public final void rebuildPatterns(Activity activity, int normal, int selected) {
        int old_match = PatternData.patternResIds.length;
        adapters.clear();
        adapters.add(new PatternTabAdapter(new PatternGridListener(), normal, selected));
        int i = gridAdapter.items.size();
        for (int k = 0; k < i; k++) {
            if (gridAdapter.items.get(k).fromFile) {
                String filePath = gridAdapter.items.get(k).path;
                // Keeps the folder part, including its trailing separator; for example
                // "/d/packs/a/icon.png" gives "/d/packs/a/".
                String subfolder = filePath.substring(0, filePath.lastIndexOf(File.separator) + 1);
                ArrayList<PatternItem> items2 = new ArrayList<>();
                File rootFolder = new File(subfolder);
                if (rootFolder.exists()) {
                    String[] names = rootFolder.list();
                    // A null listing or a folder with only one entry adds nothing.
                    if (names != null && names.length > 1) {
                        for (int j = 0; j < names.length; j++) {
                            // Names containing "icon" are skipped, and any name containing "jpg"
                            // or "png" is kept; for example "icon.png" is dropped and "bg1.jpg" is
                            // kept.
                            if (!names[j].contains("icon") && (names[j].contains("jpg") || names[j].contains("png"))) {
                                items2.add(new PatternItem(subfolder + "/" + names[j]));
                            }
                        }
                    }
                }
                // A folder with no matching images gets no adapter, so later categories move down
                // one index.
                if (!items2.isEmpty()) {
                    adapters.add(new IconAdapter(items2, new PickedImageListener(activity), normal, selected, true, true));
                }
            }
        }
        for (int j = 0; j < old_match; j++) {
            ArrayList<PatternItem> items = new ArrayList<>();
            // Each row of PatternData.patternResIds becomes one category, built from its drawable
            // resource ids.
            int[] colorsIds = PatternData.patternResIds[j];
            for (int colorResId : colorsIds) {
                items.add(new PatternItem(colorResId));
            }
            adapters.add(new IconAdapter(items, new ResourceImageListener(activity), normal, selected, true, true));
        }
        // The grid is expected to hold one more entry than `adapters`, because position 0 clears
        // the pattern. With 5 adapters it must have 6 items; otherwise it is regenerated from
        // PatternData.createItems.
        if (gridAdapter.items.size() != adapters.size() + 1) {
            IconAdapter iconAdapter = gridAdapter;
            iconAdapter.items = PatternData.createItems(activity);
            iconAdapter.notifyDataSetChanged();
            Log.e("PatternHelper", "sizes do not match");
        }
    }

    public interface PatternListener {
    }

    /**
     * Decodes the chosen file or resource and applies it at once; for a file item resId keeps its
     * default 0, which is the value passed on.
     */
    public class ResourceImageListener implements IconAdapter.SelectionListener {
        public final Activity activity;

        public ResourceImageListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositionSelected(int index) {
        }

        @Override
        public void onItemSelected(PatternItem patternItem) {
            Bitmap background;
            if (patternItem.fromFile) {
                background = BitmapFactory.decodeFile(patternItem.path);
            } else {
                background = BitmapFactory.decodeResource(activity.getResources(), patternItem.resId);
            }
            PatternListener patternListener = PatternHelper.this.listener;
            int i = patternItem.resId;
            ((CollageActivity.BackgroundPatternListener) patternListener).applyPattern(0, background, i);
        }
    }

    /**
     * Same decoding as ResourceImageListener, but nothing happens when `listener` is null.
     */
    public class PickedImageListener implements IconAdapter.SelectionListener {
        public final Activity activity;

        public PickedImageListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositionSelected(int index) {
        }

        @Override
        public void onItemSelected(PatternItem patternItem) {
            if (PatternHelper.this.listener != null) {
                Bitmap background;
                if (patternItem.fromFile) {
                    background = BitmapFactory.decodeFile(patternItem.path);
                } else {
                    background = BitmapFactory.decodeResource(activity.getResources(), patternItem.resId);
                }
                PatternListener patternListener = PatternHelper.this.listener;
                int i = patternItem.resId;
                ((CollageActivity.BackgroundPatternListener) patternListener).applyPattern(0, background, i);
            }
        }
    }

    /**
     * Reacts only to a position, which it forwards to selectPosition; item selections are ignored.
     */
    public class PatternGridListener implements IconAdapter.SelectionListener {
        public PatternGridListener() {
        }

        @Override
        public void onPositionSelected(int position) {
            if (listener != null) {
                ((CollageActivity.BackgroundPatternListener) listener).selectPosition(position);
            }
        }

        @Override
        public void onItemSelected(PatternItem patternItem) {
        }
    }

    /**
     * Same behaviour as PatternGridListener: positions are forwarded and items are ignored.
     */
    public class PatternTabListener implements IconAdapter.SelectionListener {

        @Override
        public void onItemSelected(PatternItem item) {

        }

        @Override
        public void onPositionSelected(int position) {
            if (listener != null) {
                ((CollageActivity.BackgroundPatternListener) listener).selectPosition(position);
            }
        }
    }

    /**
     * Runs when a picked image is ready. It chooses a target size from free memory, decodes the
     * file subsampled by powers of two, rotates or mirrors it by its EXIF orientation, and puts it
     * on the selected collage view.
     */
    public class BitmapDecodeTask implements ImagePickResultHelper.ResultCallback {

        @Override
        public void onResult() {
            // 800 is both the fallback when there is no activity and the upper bound set below.
            int scaleSize = 800;
            if (activity != null) {

                Double nativeHeapSize;
                Double heapSize;
                Double heapAllocated;
                Double heapFreeSize;
                Double usedMemory;
                Double availableMemory;

                nativeHeapSize = Double.valueOf(Runtime.getRuntime().maxMemory());
                heapSize = Double.valueOf(Runtime.getRuntime().totalMemory());
                heapAllocated = Double.valueOf(Debug.getNativeHeapAllocatedSize());
                heapFreeSize = Double.valueOf(Runtime.getRuntime().freeMemory());
                usedMemory = heapSize - heapFreeSize;
                Log.e("heapAllocated", " " + Runtime.getRuntime().totalMemory());
                Log.e("nativeAllocated", " " + Debug.getNativeHeapAllocatedSize());
                Log.e("getNativeHeapFreeSize", " " + Debug.getNativeHeapFreeSize());
                Log.e("usedMemory", " " + usedMemory);
                // This first estimate is only logged; the value computed on the next line is the
                // one used.
                availableMemory = (nativeHeapSize - heapSize - heapAllocated);
                Log.e("old free memory ", " " + availableMemory);
                availableMemory = nativeHeapSize - usedMemory - heapAllocated;
                // Side length of the largest image that still fits in the free memory
                scaleSize = (int) Math.sqrt(availableMemory / 30f);

                // A negative availableMemory makes Math.sqrt return NaN, which casts to 0, so
                // exhausted memory also falls back to 800.
                if (scaleSize <= 0) {
                    scaleSize = 800;
                }

                // For example, 30,000,000 bytes free gives sqrt(1,000,000) = 1000, which is capped
                // to 800.
                scaleSize = Math.min(scaleSize, 800);
            }
            String filePath = source.path;
            if (previewBitmap != null) {
                previewBitmap.recycle();
            }

            // Half the target size; the loop below halves the image until half its longest side is
            // no larger than this value.
            int inSampleSize = scaleSize / 2;

            Bitmap bitmap = null;
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED) : ExifInterface.ORIENTATION_UNDEFINED;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass reads only the dimensions. If the file cannot be decoded the
            // dimensions stay non-positive, the loop never runs, sample stays 1 and the full
            // decode returns null.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opts);
            int width = opts.outWidth, height = opts.outHeight;
            int sample = 1;
            // With scaleSize 800 the limit is 400, so a 4000x3000 image halves three times to
            // 500x375, giving sample 8.
            while (Math.max(width, height) / 2 > inSampleSize) {
                width /= 2;
                height /= 2;
                sample *= 2;
            }
            // Fresh options, so the second decode loads pixels rather than bounds only.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(filePath, opts);
            if (bitmap != null) {
                Log.e("decoded file height", String.valueOf(bitmap.getHeight()));
                Log.e("decoded file width", String.valueOf(bitmap.getWidth()));
            }

            Bitmap rotatedBitmap = null;
            if (bitmap != null) {
                try {
                    Matrix bitmapMatrix = new Matrix();
                    // Each non-identity case draws a transformed copy and recycles the source only
                    // if createBitmap returned a new object.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_NORMAL:
                            rotatedBitmap = bitmap;
                            break;
                        // Only this case catches OutOfMemoryError itself; rotatedBitmap then stays
                        // null, and nothing is applied.
                        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                            bitmapMatrix.setScale(-1, 1);
                            try {
                                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                        bitmap.getHeight(), bitmapMatrix, true);
                                if (rotatedBitmap != bitmap) {
                                    bitmap.recycle();
                                }
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmapMatrix.setRotate(180);
                            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), bitmapMatrix, true);
                            if (rotatedBitmap != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                            // A vertical flip is built as a 180-degree turn followed by a
                            // horizontal mirror.
                            bitmapMatrix.setRotate(180);
                            bitmapMatrix.postScale(-1, 1);
                            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), bitmapMatrix, true);
                            if (rotatedBitmap != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                        case ExifInterface.ORIENTATION_TRANSPOSE:
                            // Transpose is a 90-degree turn followed by a horizontal mirror;
                            // transverse below uses -90 instead.
                            bitmapMatrix.setRotate(90);
                            bitmapMatrix.postScale(-1, 1);
                            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), bitmapMatrix, true);
                            if (rotatedBitmap != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmapMatrix.setRotate(90);
                            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), bitmapMatrix, true);
                            if (rotatedBitmap != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                        case ExifInterface.ORIENTATION_TRANSVERSE:
                            bitmapMatrix.setRotate(-90);
                            bitmapMatrix.postScale(-1, 1);
                            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), bitmapMatrix, true);
                            if (rotatedBitmap != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmapMatrix.setRotate(-90);
                            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), bitmapMatrix, true);
                            if (rotatedBitmap != bitmap) {
                                bitmap.recycle();
                            }
                            break;
                        // Also covers ORIENTATION_UNDEFINED, so images without EXIF orientation
                        // are used as decoded.
                        default:
                            rotatedBitmap = bitmap;
                            break;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            if (rotatedBitmap != null) {
                previewBitmap = rotatedBitmap;
            }

            if (rotatedBitmap != null) {
                // requireNonNull throws if `listener` is null, and the cast requires the listener
                // to be a CollageActivity.BackgroundPatternListener.
                CollageActivity.BackgroundPatternListener callback = (CollageActivity.BackgroundPatternListener) PatternHelper.this.listener;
                Objects.requireNonNull(callback);
                CollageActivity collageActivity = callback.activity;
                CollageActivity.CollageView selectedView = collageActivity.selectedView;
                if (selectedView == null) {
                    collageActivity.noViewSelected = true;
                } else {
                    collageActivity.noViewSelected = false;
                }
                // The old pattern bitmap of the selected view is recycled before the activity's
                // source bitmap, the image just decoded, is put in its place.
                if (selectedView != null) {
                    Bitmap selectedImage = selectedView.patternBitmap;
                    if (selectedImage != null) {
                        selectedImage.recycle();
                    }
                }
                CollageActivity collageActivity2 = callback.activity;
                CollageActivity.CollageView selectedView2 = collageActivity2.selectedView;
                if (selectedView2 != null) {
                    // The same bitmap becomes both the activity's sourceBitmap and the view's
                    // pattern, so recycling one affects the other.
                    Bitmap sourceBitmap = collageActivity2.sourceBitmap = previewBitmap;
                    selectedView2.setPatternBitmap(sourceBitmap, false);
                    CollageActivity.CollageView view = callback.activity.selectedView;
                    // Mode 1 marks a picked-image pattern; CategoryClickListener resets it to 0.
                    view.patternMode = 1;
                    view.invalidate();
                }
            }
        }
    }

    /**
     * Position 0 clears the pattern through applyPattern(-1, null, -1); any other position shows
     * adapters[position - 1] and reveals the container.
     */
    public class CategoryClickListener implements IconAdapter.SelectionListener {

        @Override
        public void onPositionSelected(int selected) {
            if (listener != null) {
                ((CollageActivity.BackgroundPatternListener) listener).activity.selectedView.patternMode = 0;
                if (selected == 0) {
                    ((CollageActivity.BackgroundPatternListener) listener).applyPattern(-1, null, -1);
                } else if (selected != 0) {
                    if (adapters != null && !adapters.isEmpty()) {
                        // Swapping adapters redraws the list on its own; reusing the current
                        // adapter needs an explicit notifyDataSetChanged after reset.
                        if (adapters.get(selected - 1) != recyclerView.getAdapter()) {
                            recyclerView.setAdapter(adapters.get(selected - 1));
                            adapters.get(selected - 1).reset();
                        } else {
                            adapters.get(selected - 1).reset();
                            adapters.get(selected - 1).notifyDataSetChanged();
                        }
                        if (container != null) {
                            container.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        }

        @Override
        public void onItemSelected(PatternItem patternItem) {
        }
    }

    /**
     * Carries the activity and the two colours that rebuildPatterns needs when the online fragment
     * reports an added or removed pattern folder.
     */
    public class PatternSelectionCallback implements PatternOnlineFragment.PatternSelectionListener {
        public final FragmentActivity activity;
        public final int normalColor;
        public final int selectedColor;

        public PatternSelectionCallback(FragmentActivity activity, int normalColor, int selectedColor) {
            this.activity = activity;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }

        /**
         * Inserts a downloaded pattern after the first two grid entries unless a grid item already
         * has exactly that path. The path is recorded and `adapters` is rebuilt even for a
         * duplicate.
         */
        @Override
        public void onPathAdded(String item) {
            if (gridAdapter != null) {
                PatternItem patternItem = new PatternItem(item);
                boolean ignore = false;
                // PatternItem(String) always sets fromFile, so this check always passes here.
                if (patternItem.fromFile) {
                    int k = 0;
                    while (true) {
                        if (k >= gridAdapter.items.size()) {
                            break;
                        }
                        if (gridAdapter.items.get(k).fromFile && patternItem.path.compareTo(gridAdapter.items.get(k).path) == 0) {
                            ignore = true;
                            break;
                        }
                        k++;
                    }
                }
                if (!ignore) {
                    // The grid must already hold at least two items; otherwise add(2, ...) throws
                    // IndexOutOfBoundsException.
                    gridAdapter.items.add(2, patternItem);
                    gridAdapter.notifyItemRangeInserted(2, 1);
                }
                if (patternItem.fromFile) {
                    PatternOnlineFragment.addPath(selectedPaths, patternItem.path);
                }
                rebuildPatterns(activity, normalColor, selectedColor);
            }
        }

        /**
         * Removes the first file item whose path contains the given string as a substring; for
         * example "packs/a" matches "/d/packs/a/icon.png". It then rebuilds `adapters`.
         */
        @Override
        public void onPathRemoved(String item) {
            IconAdapter adapter = gridAdapter;
            Objects.requireNonNull(adapter);
            Log.e(IconAdapter.TAG, "item path= " + item);
            int k = 0;
            while (k < adapter.items.size()) {
                if (adapter.items.get(k).fromFile) {
                    Log.e(IconAdapter.TAG, "patternItemArrayList path= " + adapter.items.get(k).path);
                    if (adapter.items.get(k).path.contains(item)) {
                        Log.e(IconAdapter.TAG, "item removeItem");
                        adapter.items.remove(k);
                        adapter.notifyItemRangeRemoved(k, 1);
                        break;
                    }
                }
                k++;
            }
            rebuildPatterns(activity, normalColor, selectedColor);
        }
    }
}
