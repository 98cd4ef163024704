package com.collage.collagelibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.sticker.ItemState;
import app.collage.touch.TouchListener;
import app.collage.ui.AppUtils;
import app.collage.ui.BannerAdSetup;
import app.collage.ui.Cell;
import app.collage.ui.CellSpec;
import app.collage.ui.CollageIconAdapter;
import app.collage.ui.InitListener;
import app.collage.ui.InterstitialLoader;
import app.collage.ui.PageListener;
import app.collage.ui.ViewAddedListener;
import app.crop.CropFragment;
import app.interstitial.ImagePickResultHelper;
import app.layout.GridTemplate;
import app.layout.LayoutSpec;
import app.pattern.DeletePatternFragment;
import app.pattern.IconAdapter;
import app.pattern.PatternData;
import app.pattern.PatternHelper;
import app.pattern.PatternOnlineFragment;
import app.pattern.PatternCallbacks;
import sticker.gallery.StickerController;
import sticker.gallery.StickerGalleryFragment;
import util.bitmap.BitmapLoader;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.MyApplication;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.creationlibrary.MyPhotos;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The collage editor. Started with the chosen photos as a String[] extra under
 * {@link #EXTRA_PATHS} ("selected_image_paths"), or a single photo as a String extra under
 * {@link #EXTRA_PATH} ("selected_image_path"). It lays them out in the GridTemplate layouts and
 * offers a layout list, crop, stickers, patterns and save.
 */
public class CollageActivity extends AppCompatActivity {
    /**
     * Log tag of save failures.
     */
    public static final String TAG = "CollageActivity";
    public static final String EXTRA_PATHS = "selected_image_paths";
    public static final String EXTRA_PATH = "selected_image_path";
    /**
     * Mode while the crop fragment is shown; 0 is plain editing.
     */
    public static final int MODE_CROP = 1;
    /**
     * Request code of the image picked as the pattern.
     */
    public static final int PATTERN_IMAGE_REQUEST = 110;

    public InterstitialAd interstitialAd;
    public AdView adView;
    public ViewGroup adContainer;
    public CollageView collageView;
    /**
     * Patterns go to this view; onCreate points it at collageView.
     */
    public CollageView selectedView;
    public boolean noViewSelected;
    public Bitmap sourceBitmap;
    public CropFragment cropFragment;
    public String[] imagePaths;
    /**
     * Index matches imagePaths and Cell.photoIndex; the last crop pass replaces the selected
     * entry.
     */
    public Bitmap[] bitmaps;
    public ItemState[] itemStates;
    public int mode = 0;

    public FrameLayout stickerContainer;
    public StickerController stickerController = new StickerController();
    public View toolBar;
    /**
     * Panels shown one at a time by selectPanel; panel 0 shows none of them.
     */
    public View[] panels;
    public RecyclerView layoutList;
    public PatternHelper patternHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        Intent intent = getIntent();
        imagePaths = intent.getStringArrayExtra(EXTRA_PATHS);
        // The single-path extra is read only when the array extra is absent.
        if (imagePaths == null && intent.getStringExtra(EXTRA_PATH) != null) {
            imagePaths = new String[]{intent.getStringExtra(EXTRA_PATH)};
        }
        // Without either extra the array is empty, and buildLayouts then builds no layouts.
        if (imagePaths == null) {
            imagePaths = new String[0];
        }

        adContainer = findViewById(R.id.ad_container);
        stickerContainer = findViewById(R.id.sticker_container);
        toolBar = findViewById(R.id.editor_tool_bar);
        collageView = new CollageView(this);
        selectedView = collageView;
        ((ViewGroup) findViewById(R.id.collage_frame)).addView(collageView, 0);

        layoutList = findViewById(R.id.layout_list);
        layoutList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        int[] layoutIcons = {R.drawable.collage_layout_1, R.drawable.collage_layout_2, R.drawable.collage_layout_3,
                R.drawable.collage_layout_4, R.drawable.collage_layout_5, R.drawable.collage_layout_6,
                R.drawable.collage_layout_7, R.drawable.collage_layout_8, R.drawable.collage_layout_9};
        CollageIconAdapter layoutAdapter = new CollageIconAdapter(layoutIcons, new IconSelectionHandler(), Color.LTGRAY, Color.DKGRAY, false, true);
        // Matches currentLayout's starting value of 0.
        layoutAdapter.selectedPosition = 0;
        layoutList.setAdapter(layoutAdapter);
        // Index 0 is null, so selectPanel(0) hides every panel; the other indices are the ones the
        // buttons below pass.
        panels = new View[]{null, layoutList, findViewById(R.id.pattern_panel)};

        findViewById(R.id.button_layout).setOnClickListener(v -> selectPanel(1));
        findViewById(R.id.button_crop).setOnClickListener(v -> openCrop());
        findViewById(R.id.button_sticker).setOnClickListener(v -> openStickers());
        findViewById(R.id.button_pattern).setOnClickListener(v -> openPatterns());
        findViewById(R.id.button_save).setOnClickListener(v -> saveCollage());

        // saveCollage shows an ad only once interstitialAd is no longer null.
        InterstitialAd.load(this, getString(R.string.admob_InterstitialAd), new AdRequest.Builder().build(), new InterstitialLoader(this));
        // Runs once the collage view is laid out, so the layouts are built for its size.
        collageView.post(new InitTask(this));
    }

    /**
     * Decodes the chosen photos, one state each, and lays them out in the collage view.
     */
    public void loadPhotos() {
        // One size limit for all photos, derived from how many there are.
        int maxSize = AppUtils.getMaxSize(imagePaths.length, 1500f);
        bitmaps = new Bitmap[imagePaths.length];
        itemStates = new ItemState[imagePaths.length];
        for (int i = 0; i < imagePaths.length; i++) {
            bitmaps[i] = BitmapLoader.decode(new File(imagePaths[i]), maxSize, null);
            itemStates[i] = new ItemState();
        }
        // Built here as well as in onSizeChanged, because a size change that comes before bitmaps
        // exist makes buildLayouts return early.
        collageView.buildLayouts(collageView.getWidth(), collageView.getHeight());
        collageView.invalidate();
    }

    /**
     * Shows tool panel n and hides the others.
     */
    public void selectPanel(int n) {
        // Null entries are skipped; an n outside the array hides every panel.
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] != null) {
                panels[i].setVisibility(i == n ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Mode 0 is plain editing with the tool bar; any other mode hides it while a tool fragment
     * covers the editor.
     */
    public void updateMode(int mode) {
        this.mode = mode;
        toolBar.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps sticker container coordinates to collage coordinates, or null before both are laid
     * out.
     */
    public Matrix getCurrentMatrix() {
        // A width of 0 means not yet laid out; callers must handle null.
        if (collageView == null || collageView.getWidth() == 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        // A translation is enough, since onSizeChanged gives the sticker container the collage's
        // size.
        matrix.setTranslate(stickerContainer.getLeft() - collageView.getLeft(), stickerContainer.getTop() - collageView.getTop());
        return matrix;
    }

    /**
     * Opens the crop fragment over the selected photo.
     */
    public void openCrop() {
        // selectedIndex is set by touching a cell and is -1 otherwise.
        if (collageView.selectedIndex < 0) {
            Toast.makeText(this, R.string.select_photo_first, Toast.LENGTH_SHORT).show();
            return;
        }
        selectPanel(0);
        cropFragment = new CropFragment();
        // The crop works on the photo as stored; the last applyCrop pass writes its result back to
        // the same index.
        cropFragment.bitmap = bitmaps[collageView.selectedIndex];
        cropFragment.listener = new CropHandler(this);
        getSupportFragmentManager().beginTransaction().add(R.id.editor_fragment_container, cropFragment).commit();
        // Hides the tool bar until CropHandler sets mode back to 0.
        updateMode(MODE_CROP);
    }

    /**
     * Shows the sticker gallery, which adds the picked stickers to the sticker container.
     */
    public void openStickers() {
        selectPanel(0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag finds a gallery added earlier, so a second open shows it instead of adding
        // another gallery with a second sink.
        StickerGalleryFragment gallery = (StickerGalleryFragment) fragmentManager.findFragmentByTag("myStickerFragmentTag");
        if (gallery == null) {
            gallery = new StickerGalleryFragment();
            gallery.stickerSink = stickerController.obtainSink(this, stickerContainer);
            stickerController.galleryFragment = gallery;
            fragmentManager.beginTransaction().add(R.id.editor_fragment_container, gallery, "myStickerFragmentTag").commit();
        } else {
            fragmentManager.beginTransaction().show(gallery).commit();
        }
    }

    /**
     * Shows the pattern panel: the category grid, and the patterns of the chosen category above
     * it.
     */
    public void openPatterns() {
        selectPanel(2);
        // Built on the first open only; later opens just show the panel.
        if (patternHelper == null) {
            RecyclerView grid = findViewById(R.id.pattern_grid);
            RecyclerView list = findViewById(R.id.pattern_list);
            grid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            patternHelper = new PatternHelper(this, new BackgroundPatternListener(this), findViewById(R.id.pattern_container), list, Color.LTGRAY, Color.DKGRAY);
            // createItems also records the names of downloaded packs in
            // PatternHelper.selectedPaths.
            patternHelper.gridAdapter = new IconAdapter(PatternData.createItems(this), patternHelper.new CategoryClickListener(), Color.LTGRAY, Color.DKGRAY, false, true);
            grid.setAdapter(patternHelper.gridAdapter);
            patternHelper.rebuildPatterns(this, Color.LTGRAY, Color.DKGRAY);
            findViewById(R.id.button_pattern_image).setOnClickListener(v -> pickPatternImage());
            findViewById(R.id.button_pattern_online).setOnClickListener(v -> openPatternFragment(new PatternOnlineFragment()));
            findViewById(R.id.button_pattern_delete).setOnClickListener(v -> openPatternFragment(new DeletePatternFragment()));
        }
    }

    /**
     * Asks for an image whose file becomes the pattern through the helper's decode callback.
     */
    public void pickPatternImage() {
        ImagePickResultHelper source = new ImagePickResultHelper(this);
        // handleResult calls this only when it finds a file path.
        source.resultCallback = patternHelper.decodeCallback;
        // Kept on the helper so onActivityResult can reach it after the picker returns.
        patternHelper.source = source;
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PATTERN_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. This branch needs patternHelper,
        // which openPatterns creates before it wires the pick button.
        if (requestCode == PATTERN_IMAGE_REQUEST && resultCode == RESULT_OK) {
            patternHelper.source.handleResult(data);
        }
    }

    /**
     * Opens the online pack list or the delete screen over the editor; the packs they download
     * or delete are added to or removed from the category grid.
     */
    public void openPatternFragment(Fragment fragment) {
        // A new callback for each opened fragment; both fragment types report through it.
        PatternHelper.PatternSelectionCallback callback = patternHelper.new PatternSelectionCallback(this, Color.LTGRAY, Color.DKGRAY);
        // Any fragment other than a PatternOnlineFragment must be a DeletePatternFragment, or the
        // cast below throws.
        if (fragment instanceof PatternOnlineFragment) {
            ((PatternOnlineFragment) fragment).selectionListener = callback;
        } else {
            ((DeletePatternFragment) fragment).deleteCallback = new PatternCallbacks.Callback() {
                public void onDownloaded(String iconPath) {
                    callback.onPathAdded(iconPath);
                }

                public void onDeleted(String path) {
                    callback.onPathRemoved(path);
                }
            };
        }
        // Tagged with the class name; the back stack entry lets Back close the fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.editor_fragment_container, fragment,
                fragment.getClass().getSimpleName()).addToBackStack(null).commit();
    }

    /**
     * Writes the collage with its stickers as a JPEG into the creations folder and opens My
     * Photos.
     */
    public void saveCollage() {
        // Not laid out yet: nothing is saved, since createBitmap needs a positive size.
        if (collageView.getWidth() == 0) {
            return;
        }
        // Same size as the view, so collage coordinates map one to one.
        Bitmap out = Bitmap.createBitmap(collageView.getWidth(), collageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // false keeps the selection frame out of the file.
        collageView.drawCollage(canvas, false);
        Matrix matrix = getCurrentMatrix();
        if (matrix != null) {
            // The stickers then draw shifted by the container's offset from the collage.
            canvas.concat(matrix);
        }
        // Each sticker is drawn unselected, so no frame or handle goes into the file.
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View sticker = stickerContainer.getChildAt(i);
            boolean selected = sticker.isSelected();
            sticker.setSelected(false);
            sticker.draw(canvas);
            sticker.setSelected(selected);
        }
        // The result of mkdirs is not checked; a missing folder shows up as the IOException below.
        File folder = MyPhotos.getFolder(this);
        folder.mkdirs();
        // A new file for each save, named by the time in milliseconds.
        File file = new File(folder, "collage_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            Log.e(TAG, "save failed", e);
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            // On failure out is not recycled and My Photos is not opened.
            return;
        }
        // Recycled only after compress has finished with it.
        out.recycle();
        startActivity(new Intent(this, MyPhotos.class));
        // Shown after My Photos has been started, so the ad covers it.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            // No app open ad on top of it; the interstitial's callbacks clear this again.
            MyApplication.skipAds = true;
        }
    }

    /**
     * Loads the photos, then wires the banner, the ads initialisation and the listeners of the
     * collage and the sticker container.
     */
    public class InitTask implements Runnable {
        public CollageActivity activity;

        public InitTask(CollageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // loadPhotos runs first, so the layouts exist before the touch listener is attached.
            activity.loadPhotos();
            // BannerAdSetup, InitListener, PageListener and ViewAddedListener receive the task,
            // not the activity.
            new BannerAdSetup(this).run();
            MobileAds.initialize(activity, new InitListener(this));
            activity.collageView.touchListener = new PageListener(this);
            activity.stickerContainer.setOnHierarchyChangeListener(new ViewAddedListener(this));
        }
    }

    /**
     * Draws the photos into the cells of the current layout over the background or pattern, and
     * selects the photo of a touched cell.
     */
    public class CollageView extends View {
        public CollageActivity activity;
        /**
         * Index of the selected photo, negative when none is selected.
         */
        public int selectedIndex = -1;
        public Cell selectedCell;
        /**
         * One entry per GridTemplate layout, its cells holding the photos.
         */
        public List<CellSpec> layouts = new ArrayList<>();
        /**
         * Index into layouts. It must stay below layouts.size(), since drawCollage and
         * onTouchEvent index with it.
         */
        public int currentLayout = 0;
        public Bitmap patternBitmap;
        /**
         * 1 when the pattern is a picked image drawn over the whole view, 0 when it is tiled.
         */
        public int patternMode = 0;
        public int backgroundColor = Color.WHITE;
        public TouchListener touchListener;
        public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        public Paint patternPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        public Paint selectionPaint = new Paint();
        /**
         * Gap between neighbouring photos, where the background shows.
         */
        public float space;

        public CollageView(CollageActivity activity) {
            super(activity);
            this.activity = activity;
            // 4 dp: 4 px at density 1, 12 px at density 3.
            space = 4 * activity.getResources().getDisplayMetrics().density;
            selectionPaint.setStyle(Paint.Style.STROKE);
            // The frame is as wide as the gap between photos.
            selectionPaint.setStrokeWidth(space);
            selectionPaint.setColor(Color.YELLOW);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A square as large as the space allows.
            int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            // The smaller of the two sizes; the mode of each spec is not consulted.
            setMeasuredDimension(size, size);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Rebuilt on every size change, because the cells are in pixels.
            buildLayouts(w, h);
            // The stickers cover exactly the collage, so adding them leaves its size and place.
            activity.stickerContainer.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        }

        /**
         * Builds one cell set per template for this size; cell n shows the photo its template's
         * grid names, taken in turn when there are fewer photos than cells.
         */
        public void buildLayouts(int w, int h) {
            Bitmap[] photos = activity.bitmaps;
            // An early return keeps the previous layouts (empty at first); drawCollage then draws
            // only the background and pattern.
            if (photos == null || photos.length == 0 || w == 0 || h == 0) {
                return;
            }
            List<LayoutSpec> specs = new GridTemplate(w, h).layouts;
            layouts = new ArrayList<>();
            for (int k = 0; k < specs.size(); k++) {
                LayoutSpec spec = specs.get(k);
                Cell[] cells = new Cell[spec.cells.size()];
                for (int j = 0; j < cells.length; j++) {
                    // The modulo repeats photos: with 2 photos and grid {0, 1, 2}, cell 2 shows
                    // photo 0.
                    int photo = spec.grid[j] % photos.length;
                    cells[j] = new Cell(spec.cells.get(j), photo, photos[photo]);
                }
                CellSpec cellSpec = new CellSpec(cells);
                cellSpec.index = k;
                layouts.add(cellSpec);
            }
            // The old selected cell belongs to none of the new layouts; selectedIndex is kept.
            selectedCell = null;
        }

        public void setLayout(int position) {
            // No range check; position comes from the layout list.
            currentLayout = position;
            // The old cell belongs to the previous layout, so its frame must not be drawn.
            selectedCell = null;
            invalidate();
        }

        /**
         * Sets the pattern drawn behind the photos, recycling the old one when asked.
         */
        public void setPatternBitmap(Bitmap bitmap, boolean recycleOld) {
            // Not recycled when the same bitmap is set again, since that would leave the new
            // pattern recycled.
            if (recycleOld && patternBitmap != null && patternBitmap != bitmap) {
                patternBitmap.recycle();
            }
            patternBitmap = bitmap;
            // REPEAT tiles the pattern for patternMode 0; mode 1 draws the bitmap stretched
            // instead.
            patternPaint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }

        /**
         * Crops source to the rectangle, clamped to the bitmap, unless it is already the result of
         * an earlier pass or a photo that could not be decoded (null), and puts the result in
         * every cell of the selected photo; the last pass also makes it the activity's photo.
         */
        public void applyCrop(int left, int top, int right, int bottom, Bitmap source, boolean cropped, boolean last) {
            Bitmap result = source;
            if (!cropped && source != null) {
                // Example: source 100x80, rectangle (-10, 20, 150, 90) gives x 0, y 20, width 100,
                // height 60.
                int x = Math.max(0, Math.min(left, source.getWidth() - 1));
                int y = Math.max(0, Math.min(top, source.getHeight() - 1));
                // At least 1 px each way, since createBitmap rejects a size of zero.
                int width = Math.max(1, Math.min(right, source.getWidth()) - x);
                int height = Math.max(1, Math.min(bottom, source.getHeight()) - y);
                result = Bitmap.createBitmap(source, x, y, width, height);
            }
            for (CellSpec spec : layouts) {
                for (Cell cell : spec.cells) {
                    // Every layout gets the crop, so switching layouts keeps it.
                    if (cell.photoIndex == selectedIndex) {
                        cell.bitmap = result;
                    }
                }
            }
            if (last) {
                // Only the last pass updates bitmaps; selectedIndex must then be a valid photo
                // index.
                activity.bitmaps[selectedIndex] = result;
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            // true draws the on-screen frame; saveCollage passes false.
            drawCollage(canvas, true);
        }

        /**
         * Draws background, pattern and photos, each photo centre-cropped into its cell; the
         * selected cell gets a frame when asked.
         */
        public void drawCollage(Canvas canvas, boolean showSelection) {
            canvas.drawColor(backgroundColor);
            // A recycled pattern is skipped rather than drawn.
            if (patternBitmap != null && !patternBitmap.isRecycled()) {
                if (patternMode == 1) {
                    canvas.drawBitmap(patternBitmap, null, new RectF(0, 0, getWidth(), getHeight()), bitmapPaint);
                } else {
                    canvas.drawPaint(patternPaint);
                }
            }
            // No layouts yet, as with no photos: only the background is drawn.
            if (layouts.isEmpty()) {
                return;
            }
            for (Cell cell : layouts.get(currentLayout).cells) {
                // A photo that could not be decoded leaves its cell empty.
                if (cell.bitmap == null || cell.bitmap.isRecycled()) {
                    continue;
                }
                RectF box = new RectF(cell.bounds);
                // Half the gap on each side makes a full gap between neighbours.
                box.inset(space / 2, space / 2);
                // Centre crop: a 300x200 cell and a 600x600 photo give max(0.5, 0.33) = 0.5, so
                // 300x300 is drawn and 50 px are cut above and below.
                float scale = Math.max(box.width() / cell.bitmap.getWidth(), box.height() / cell.bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate(box.centerX() - cell.bitmap.getWidth() * scale / 2, box.centerY() - cell.bitmap.getHeight() * scale / 2);
                canvas.save();
                // The clip keeps the overflow of the centre crop out of neighbouring cells.
                canvas.clipRect(box);
                canvas.drawBitmap(cell.bitmap, matrix, bitmapPaint);
                canvas.restore();
            }
            if (showSelection && selectedCell != null) {
                RectF box = new RectF(selectedCell.bounds);
                // Inset by a full gap: a stroke of width space then lies between space/2 and
                // 3·space/2 inside the bounds, which is on the photo's edge.
                box.inset(space, space);
                canvas.drawRect(box, selectionPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the down event selects. True is returned for every event so the rest of the
            // gesture keeps arriving.
            if (event.getAction() != MotionEvent.ACTION_DOWN || layouts.isEmpty()) {
                return true;
            }
            selectedCell = null;
            // A touch outside every cell clears the selection.
            selectedIndex = -1;
            for (Cell cell : layouts.get(currentLayout).cells) {
                // The first cell that contains the point wins when cells overlap.
                if (cell.bounds.contains(event.getX(), event.getY())) {
                    selectedCell = cell;
                    selectedIndex = cell.photoIndex;
                    break;
                }
            }
            invalidate();
            return true;
        }
    }

    /**
     * Removes the crop fragment when the crop is cancelled.
     */
    public class CropHandler implements CropFragment.CropListener {
        public CollageActivity activity;

        public CropHandler(CollageActivity activity) {
            this.activity = activity;
        }

        public void onCropCancel() {
            // Drops the fragment's reference to the photo; the photo stays in bitmaps.
            activity.cropFragment.bitmap = null;
            activity.getSupportFragmentManager().beginTransaction().remove(activity.cropFragment).commit();
            // Back to plain editing, which shows the tool bar.
            activity.updateMode(0);
        }
    }

    /**
     * Applies a background pattern or colour to the selected collage view.
     */
    public class BackgroundPatternListener implements PatternHelper.PatternListener {
        public CollageActivity activity;

        public BackgroundPatternListener(CollageActivity activity) {
            this.activity = activity;
        }

        /**
         * Sets the background colour and the pattern bitmap (none when null); resId names the
         * pattern resource, -1 when there is none.
         */
        public void applyPattern(int color, Bitmap bitmap, int resId) {
            // Always selectedView, which onCreate sets to collageView.
            CollageView view = activity.selectedView;
            view.backgroundColor = color;
            // The previous pattern is recycled unless the same bitmap is passed in.
            view.setPatternBitmap(bitmap, true);
            view.invalidate();
        }

        /**
         * Selects built-in group n of the tab row in the category grid, whose last entries are
         * those groups.
         */
        public void selectPosition(int position) {
            IconAdapter grid = activity.patternHelper.gridAdapter;
            // Example: 2 fixed entries, 2 packs and 3 groups make 7 items; tab 1 maps to 7 - 3 + 1
            // = 5.
            int gridPosition = grid.items.size() - PatternData.patternResIds.length + position;
            grid.selectedPosition = gridPosition;
            grid.notifyDataSetChanged();
            // The listener runs as if that entry had been tapped.
            grid.listener.onPositionSelected(gridPosition);
        }
    }

    /**
     * Switches the collage to the layout picked in the layout list.
     */
    public class IconSelectionHandler implements CollageIconAdapter.SelectionListener {
        public void onIconSelected(int position) {
            // A position in the list is an index into collageView.layouts.
            collageView.setLayout(position);
        }
    }
}
