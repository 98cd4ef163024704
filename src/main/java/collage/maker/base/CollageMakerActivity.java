/*
 * Serves as the shared base for the app's picture screens. Subclasses supply the layout, the view
 * ids and onImageReady, and this class handles storage permission, the photo picker fragment,
 * activity results and Back. onCreate sets a full-screen window, the toolbar, a result helper and
 * an optional web view, and hides a picker restored after recreation. setupPhotoPicker adds or
 * shows the picker under the tag "myFragmentTag" once permission is granted, keeps it in
 * photoFragment, and resets its selection and limits. onActivityResult checks the returned picture
 * file before calling onImageReady, and onBackPressed sends Back to a visible picker or finishes
 * the activity.
 */
package collage.maker.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.collage.model.PhotoPickerFragment;
import app.interstitial.ImagePickResultHelper;
import app.collage.ui.AppUtils;
import app.collage.ui.ViewDelegate;
import app.permissions.helper.core.PermissionCallback;
import app.permissions.helper.core.PermissionRequest;
import util.bitmap.BitmapLoader;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.ExitActivity;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.collagelibrary.CollageActivity;

import java.io.File;
import java.util.List;

/**
 * Subclasses must return ids for views in getLayoutId's layout, because the picker is added to
 * getContainerId's view and that view is brought to the front.
 */
@SuppressLint("NewApi")
public abstract class CollageMakerActivity extends AppCompatActivity {
    /**
     * Holds 0, the same value as Activity.RESULT_CANCELED.
     */
    public static final int RESULT_NONE = 0;
    /**
     * Both permissions are checked together, and the picker is set up only from the granted
     * callback.
     */
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Assigned each time setupPhotoPicker's grant callback runs and restored by tag in onCreate
     * after recreation; it stays null until one of these happens.
     */
    public PhotoPickerFragment photoFragment;

    /**
     * Created in onCreate, and again in onActivityResult if it is null, each time with a
     * CropResultListener; its imagePath is the file the result branches decode.
     */
    public ImagePickResultHelper resultHelper;
    /**
     * Assigned this at construction, so the resource, FileProvider and Uri calls below go through
     * the activity itself.
     */
    public Context context = this;
    /**
     * Raised in onActivityResult and lowered in onStart.
     */
    public boolean returnedFromResult = false;

    /**
     * Builds a Uri for DCIM + R.string.directory + "/pic.jpg": the file's own Uri for the camera
     * results, with false the FileProvider Uri that a camera app writes into.
     */
    public final Uri buildImageUri(boolean isCamera) {
        // The directory string is appended straight to the DCIM path, so it must start with a
        // separator: a value like "/X" gives .../DCIM/X/pic.jpg. Every call names the same file,
        // so a new capture replaces the previous one.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + context.getResources().getString(R.string.directory), "pic.jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isCamera)
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);

        return Uri.fromFile(file);
    }

    /**
     * isContinuousSelection clears earlier picks, while singleChoice and isCrop are copied into
     * the fragment. The selection limit ends at 9 for single choice and at 15 otherwise.
     */
    public void setupPhotoPicker(final boolean isContinuousSelection, final boolean singleChoice, final boolean isCrop) {
        // getRootView returns null in this class, so the delayed hide is skipped unless a subclass
        // overrides it.
        View rootView = getRootView();

        if (rootView != null) {

            if (handler == null) {
                handler = new Handler();
            }

            // The hide is posted with a 100 ms delay on the handler's looper, so it runs after
            // this call has returned.
            handler.postDelayed(new HideViewTask(rootView), 100);
        }

        // Nothing below runs unless onGranted is called. No code here handles a denial.
        PermissionRequest.check(this,
                storagePermissions,
                null,
                null,
                new PermissionCallback() {

                    @Override
                    public void onGranted() {

                        CollageMakerActivity activity = CollageMakerActivity.this;
                        int photoFragmentContainerId = getContainerId();
                        View rootView = getRootView();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        String fragmentTag = "myFragmentTag";

                        // onCreate and onBackPressed look the picker up by the same tag, so
                        // repeated calls reuse one instance instead of stacking new ones.
                        PhotoPickerFragment fragment = (PhotoPickerFragment) fragmentManager.findFragmentByTag(fragmentTag);

                        if (fragment == null) {

                            // A new picker is added under the tag and given a ViewDelegate built
                            // from the root view. Its container is then raised above sibling views
                            // so the picker draws on top.
                            fragment = new PhotoPickerFragment();

                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.add(photoFragmentContainerId, fragment, fragmentTag);
                            fragmentTransaction.commit();

                            fragment.viewDelegate = new ViewDelegate(rootView, activity, fragment, false);

                            activity.findViewById(photoFragmentContainerId).bringToFront();

                        } else {

                            // An existing picker, which may have been hidden by onCreate after
                            // recreation, is only shown again. It keeps its delegate and its
                            // selection unless the selection is cleared below.
                            FragmentManager currentFragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = currentFragmentManager.beginTransaction();
                            fragmentTransaction.show(fragment);
                            fragmentTransaction.commit();
                        }
                        activity.photoFragment = fragment;
                        PhotoPickerFragment target = CollageMakerActivity.this.photoFragment;

                        // With continuous selection every earlier pick is undone: the ids, the
                        // per-image counters, the positions, the strip of chosen thumbnails and
                        // both count labels.
                        boolean clearSelection = isContinuousSelection;
                        target.continuousSelection = clearSelection;

                        if (clearSelection) {
                            if (target.selectedIds != null) {
                                // Iterating from the end keeps remove(i) from shifting the indexes
                                // still to visit; with 3 ids it removes indexes 2, then 1, then 0.
                                for (int i = target.selectedIds.size(); --i >= 0; ) {
                                    // The returned point is used as x = album index and y = image
                                    // index within that album. When it is null, only the id is
                                    // dropped.
                                    final Point removedPoint = target.findItemPosition(target.selectedIds.remove(i));
                                    if (removedPoint != null) {
                                        // An image picked twice has a count of 2, so each removed
                                        // id lowers the count by one instead of resetting it.
                                        --target.albums.get(removedPoint.x).images.get(removedPoint.y).selectedCount;
                                        int selectionCounter = target.albums.get(removedPoint.x).images.get(removedPoint.y).selectedCount;

                                        //if current visible album is the same album from which selection is removed, update ui.
                                        if (target.albums.get(removedPoint.x).images == target.imageAdapter.items) {
                                            int firstPosition = target.gridView.getFirstVisiblePosition(); //query only once
                                            // Only positions inside the visible window are
                                            // updated; getChildAt takes the child index, the
                                            // adapter position less the first visible one.
                                            if (firstPosition <= removedPoint.y && removedPoint.y <= target.gridView.getLastVisiblePosition()
                                                    && target.gridView.getChildAt(removedPoint.y - firstPosition) != null) {
                                                // With a first visible position of 12 and y = 15,
                                                // the child index is 3. The badge shows the new
                                                // count and is hidden once the count reaches 0.
                                                TextView imageItemSelectionCounterTextView = (TextView) target.gridView.getChildAt(removedPoint.y - firstPosition)
                                                        .findViewById(R.id.textViewSelectedItemCount);
                                                imageItemSelectionCounterTextView.setText("" + selectionCounter);
                                                if (selectionCounter <= 0 &&
                                                        imageItemSelectionCounterTextView.getVisibility() == View.VISIBLE) {

                                                    imageItemSelectionCounterTextView.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // These resets run even when selectedIds was null, because each target
                            // is null-checked on its own.
                            List<Integer> selectedPositions = target.selectedPositions;
                            if (selectedPositions != null) {
                                selectedPositions.clear();
                            }

                            LinearLayout container = target.selectedImagesLayout;
                            if (container != null) {
                                container.removeAllViews();
                            }

                            Button selectionIndexButton = target.selectionCountButton;
                            if (selectionIndexButton != null) {
                                selectionIndexButton.setText("0");
                            }

                            TextView selectionCountTextView = target.selectionCountText;
                            if (selectionCountTextView != null) {
                                selectionCountTextView.setText("(0)");
                            }
                        }

                        // The counts are compared with the fragment's maxSelection right after
                        // setMaxSelection(9). A selection over that limit is trimmed, whether it
                        // is counted by ids or by thumbnails in the strip. For multiple choice the
                        // limit is then raised to 15 with no second trim, so 12 kept ids are cut
                        // to 9 even though 15 are later allowed.
                        target.singleChoice = singleChoice;
                        target.setMaxSelection(9);
                        List<Long> selectedIds = target.selectedIds;
                        if (selectedIds == null || selectedIds.size() <= target.maxSelection) {
                            LinearLayout selectedLayout = target.selectedImagesLayout;
                            if (selectedLayout != null && selectedLayout.getChildCount() > target.maxSelection) {
                                target.trimSelection();
                            }
                        } else {
                            target.trimSelection();
                        }

                        target.cropEnabled = isCrop;
                        if (!singleChoice) {
                            target.setMaxSelection(15);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        returnedFromResult = true;
        // onCreate normally creates the helper, so this only covers a result that arrives while it
        // is null.
        if (resultHelper == null) {

            resultHelper = new ImagePickResultHelper(this);
            resultHelper.resultCallback = new CropResultListener();
        }
        // 101 is not a case in the switch below, so after handleResult the default branch returns.
        if (requestCode == 101 && resultCode == RESULT_OK) {

            resultHelper.handleResult(intent);
        }

        switch (requestCode) {

            // The file is decoded only to confirm it is readable, and the bitmap is dropped. A
            // null path or a failed decode returns without onImageReady. cameraUri and
            // resultHelper.imagePath keep pointing at the DCIM file for the subclass.
            case 52:
                if (resultCode != RESULT_OK) return;
                cameraUri = buildImageUri(true);

                resultHelper.imagePath = cameraUri.getPath();
                if (resultHelper.imagePath != null) {
                    Bitmap bmp = BitmapLoader.decode(new File(resultHelper.imagePath),
                            AppUtils.getMaxSize(1, 1500.0F), null);

                    if (bmp == null) {
                        return;
                    }
                } else {
                    return;
                }

                break;

            // Codes 54, 57, 58, 59, 56 and 53 repeat the 52 branch step for step, so a change to
            // one must be made in all of them.
            case 54:
                if (resultCode != RESULT_OK) return;
                cameraUri = buildImageUri(true);

                resultHelper.imagePath = cameraUri.getPath();
                if (resultHelper.imagePath != null) {
                    Bitmap bmp = BitmapLoader.decode(new File(resultHelper.imagePath),
                            AppUtils.getMaxSize(1, 1500.0F), null);

                    if (bmp == null) {
                        return;
                    }
                } else {
                    return;
                }

                break;

            case 57:
                if (resultCode != RESULT_OK) return;
                cameraUri = buildImageUri(true);

                resultHelper.imagePath = cameraUri.getPath();
                if (resultHelper.imagePath != null) {
                    Bitmap bmp = BitmapLoader.decode(new File(resultHelper.imagePath),
                            AppUtils.getMaxSize(1, 1500.0F), null);

                    if (bmp == null) {
                        return;
                    }
                } else {
                    return;
                }

                break;

            // Both branches of 55 return, so onImageReady is not called. The DCIM path goes to
            // CollageActivity as "selected_image_path".
            case 55:
                if (resultCode == RESULT_OK) {
                    Uri selectedUri = buildImageUri(true);
                    String path = selectedUri.getPath();

                    if (path != null) {
                        Intent intent1 = new Intent(this, CollageActivity.class);
                        intent1.putExtra("selected_image_path", path);
                        startActivity(intent1);
                    }
                    return;
                }
                return;

            case 58:
                if (resultCode != RESULT_OK) return;
                cameraUri = buildImageUri(true);

                resultHelper.imagePath = cameraUri.getPath();
                if (resultHelper.imagePath != null) {
                    Bitmap bmp = BitmapLoader.decode(new File(resultHelper.imagePath),
                            AppUtils.getMaxSize(1, 1500.0F), null);

                    if (bmp == null) {
                        return;
                    }
                } else {
                    return;
                }
                break;

            case 59:
                if (resultCode != RESULT_OK) return;
                cameraUri = buildImageUri(true);

                resultHelper.imagePath = cameraUri.getPath();
                if (resultHelper.imagePath != null) {
                    Bitmap bmp = BitmapLoader.decode(new File(resultHelper.imagePath),
                            AppUtils.getMaxSize(1, 1500.0F), null);

                    if (bmp == null) {
                        return;
                    }
                } else {
                    return;
                }
                break;

            case 56:
                if (resultCode != RESULT_OK) return;
                cameraUri = buildImageUri(true);

                resultHelper.imagePath = cameraUri.getPath();
                if (resultHelper.imagePath != null) {
                    Bitmap bmp = BitmapLoader.decode(new File(resultHelper.imagePath),
                            AppUtils.getMaxSize(1, 1500.0F), null);

                    if (bmp == null) {
                        return;
                    }
                } else {
                    return;
                }

                break;

            // Behaves like 52, written as a nested switch: any resultCode other than RESULT_OK
            // returns.
            case 51:
                switch (resultCode) {
                    case RESULT_OK:
                        cameraUri = buildImageUri(true);

                        resultHelper.imagePath = cameraUri.getPath();
                        if (resultHelper.imagePath != null) {
                            Bitmap bmp = BitmapLoader.decode(new File(resultHelper.imagePath),
                                    AppUtils.getMaxSize(1, 1500.0F), null);

                            if (bmp == null) {
                                return;
                            }
                        } else {
                            return;
                        }
                        break;

                    default:
                        return;
                }
                break;

            case 53:
                if (resultCode != RESULT_OK) return;
                cameraUri = buildImageUri(true);

                resultHelper.imagePath = cameraUri.getPath();
                if (resultHelper.imagePath != null) {
                    Bitmap bmp = BitmapLoader.decode(new File(resultHelper.imagePath),
                            AppUtils.getMaxSize(1, 1500.0F), null);

                    if (bmp == null) {
                        return;
                    }
                } else {
                    return;
                }
                break;

            // For codes 102 to 107 and 109, an OK intent is given to the helper and the method
            // returns before onImageReady.
            case 103:
                if (resultCode != RESULT_OK) {
                    return;
                }
                resultHelper.handleResult(intent);
                return;

            case 105:
                if (resultCode != RESULT_OK) {
                    return;
                }
                resultHelper.handleResult(intent);
                return;

            case 107:
                if (resultCode != RESULT_OK) {
                    return;
                }
                resultHelper.handleResult(intent);
                return;

            case 102:
                if (resultCode != RESULT_OK) {
                    return;
                }
                resultHelper.handleResult(intent);
                return;

            case 104:
                if (resultCode != RESULT_OK) {
                    return;
                }
                resultHelper.handleResult(intent);
                return;

            case 106:
                if (resultCode != RESULT_OK) {
                    return;
                }
                resultHelper.handleResult(intent);
                return;

            case 109:
                if (resultCode != RESULT_OK) {
                    return;
                }
                resultHelper.handleResult(intent);
                return;


            case 108:
                if (resultCode == RESULT_OK) {

                    String result = null;

                    if (intent != null) {
                        result = intent.getExtras().getString("result_path");
                    }

                    String filePath = getCropFilePath();

                    // The "result_path" extra takes priority over the fixed crop path. If the
                    // chosen file is missing, the crop path is tried, so a stale extra falls back
                    // to DCIM + directory + crop_file_name, and the method returns only if that
                    // file is missing too.
                    String selectedImage = result == null ? filePath : result;

                    File file = new File(selectedImage);

                    if (!file.exists()) {

                        String selectedImageRoot = getCropFilePath();

                        file = new File(selectedImageRoot);

                        if (!file.exists()) {
                            return;
                        }
                    }
                }
                break;

            default:
                return;
        }//End switch

        // Reached from the DCIM-file codes after a successful decode, and from 108 as described
        // above.
        onImageReady();
    }

    /**
     * Subclass hook, called once an image file has been checked or decoded; for the DCIM-file
     * codes its path is in resultHelper.imagePath.
     */
    public abstract void onImageReady();

    /**
     * Back goes to the picker only while it is visible. Otherwise the activity finishes, and it
     * first starts ExitActivity if an active network connection is reported.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String fragmentTag = "myFragmentTag";
        PhotoPickerFragment fragment = (PhotoPickerFragment) fragmentManager.findFragmentByTag(fragmentTag);

        // Back is passed to the picker only while it is visible. Because of the outer condition,
        // the inner else can never run.
        if (fragment != null && fragment.isVisible()) {

            if (fragment.isVisible()) {

                fragment.onBackPressed();

            } else {

                backPressHandler = new Handler();

                backPressHandler.postDelayed(backPressReset, 2000);
            }

        } else {

            // getActiveNetworkInfo returns null when there is no network, hence the guard.
            // Offline, the activity finishes without starting ExitActivity.
            NetworkInfo activeNetworkInfo =
                    ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

                startActivity(new Intent(getApplicationContext(), ExitActivity.class));
            }

            // finish is called after startActivity, so ExitActivity is launched before this screen
            // closes.
            finish();
        }
    }

    public final Runnable backPressReset = new BackPressResetTask();
    public Handler backPressHandler;

    public class BackPressResetTask implements Runnable {

        @Override
        public void run() {
        }
    }

    /**
     * Decodes the helper's imagePath before calling onImageReady, and the bitmap is discarded.
     * imagePath must be non-null when onResult runs, since new File(null) throws a
     * NullPointerException.
     */
    public class CropResultListener implements ImagePickResultHelper.ResultCallback {

        @Override
        public void onResult() {

            BitmapLoader.decode(new File(resultHelper.imagePath),
                    AppUtils.getMaxSize(1, 1500.0F), null);

            onImageReady();
        }
    }

    /**
     * Uses the same directory prefix as buildImageUri, with crop_file_name appended directly, so
     * that string must carry its own leading separator.
     */
    public final String getCropFilePath() {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + context.getResources().getString(R.string.directory)

                + getString(R.string.crop_file_name);
    }

    /**
     * Keeps the view given at construction and hides it when run; INVISIBLE keeps the view's
     * layout space, unlike GONE.
     */
    public class HideViewTask implements Runnable {

        public final View view;

        public HideViewTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set in onCreate and left null if the lookup fails inside the try there.
     */
    public WebView webView;
    /**
     * Overwritten by each DCIM-file result with the same fixed file Uri.
     */
    public Uri cameraUri;
    /**
     * Created at construction, so the null check in setupPhotoPicker matters only if this field is
     * cleared.
     */
    public Handler handler = new Handler();

    /**
     * Returns null here. A subclass that overrides it provides the view that setupPhotoPicker
     * hides and that each ViewDelegate receives.
     */
    public View getRootView() {
        return null;
    }

    public abstract void myClickHandler(View v);

    public abstract int getLayoutId();

    /**
     * Looked up inside onCreate's try, so a bad id only leaves the web view unset.
     */
    public abstract int getWebViewId();

    public abstract int getContainerId();

    public abstract int getToolbarId();

    /**
     * onCreate calls this but ignores the returned value.
     */
    public abstract boolean isEditorReady();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, which is why these calls
        // come before super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        Toolbar toolbar = (Toolbar) findViewById(getToolbarId());

        boolean requiresCompat = false;

        try {

            // This class probe decides the toolbar's fate: if the class loads, the toolbar becomes
            // the action bar with its title hidden; if not, the toolbar is set to GONE.
            Class.forName("android.support.v7.internal.view.menu.MenuBuilder");

            requiresCompat = true;

        } catch (ClassNotFoundException e) {

        }

        if (requiresCompat) {

            getDelegate().setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        } else {

            toolbar.setVisibility(View.GONE);
        }

        // A new helper replaces any earlier one, so results after recreation reach this instance's
        // listener.
        resultHelper = new ImagePickResultHelper(this);
        resultHelper.resultCallback = new CropResultListener();

        isEditorReady();

        // Any exception while setting up the web view is caught and ignored, so the screen still
        // opens.
        try {

            webView = findViewById(getWebViewId());

            if (AppUtils.isOnline(CollageMakerActivity.this)) {

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);

                // The page name is this app's package name plus ".html". It is loaded only when
                // online, with JavaScript and the wide viewport enabled.
                webView.loadUrl("https://www.collage-start.example/PhotoCollageMaker/Start/" +
                        getPackageName() + ".html");

                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setVisibility(View.VISIBLE);

            } else {

                // When offline, the height is set to 0 so the view takes no space. Nothing here
                // loads the page if the connection comes back later.
                webView.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        } //Exception block close

        // After recreation the fragment manager restores the picker on its own. It is hidden again
        // and given a new ViewDelegate, because this activity instance is new.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            //restore reference to fragment in hidden-fragments-saved-state container.
            photoFragment =
                    (PhotoPickerFragment) fragmentManager.findFragmentByTag("myFragmentTag");

            if (photoFragment != null) {

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(photoFragment);
                fragmentTransaction.commit();

                photoFragment.viewDelegate = new ViewDelegate(getRootView(), this, photoFragment, false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lowered on every start and raised again by onActivityResult.
        returnedFromResult = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
