/*
 * Shows one pattern's preview image, name and a four-column grid of sample images, and downloads
 * and unpacks the pattern's zip archive into the app's pattern directory. zipUrl, name, urlList
 * and imageUrl are saved to and restored from the instance state bundle. The download button
 * starts an HTTP GET through HttpHelper.client into a file under getPatternDir. DownloadHandler
 * updates the progress bar, unpacks the archive on success and reports its icon entry to
 * selectionCallback. canDownload separates the two modes of the button: while true, a tap
 * downloads; after success, a tap pops back stack entries.
 */
package app.pattern;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.HttpHelper;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PatternDetailFragment extends Fragment {
    public static final int defaultIndex = 0;
    public String[] urlList;
    public String imageUrl;
    public String zipUrl;
    public String name = "";
    public RecyclerView.LayoutManager layoutManager;
    public Context context;
    public PatternCallbacks.Callback selectionCallback;
    /**
     * Becomes false after a successful unpack; a failure sets it back to true so the user can
     * retry.
     */
    public boolean canDownload = true;
    public TextView progressText;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public PatternDetailAdapter gridAdapter;
    public View downloadButton;
    public View progressContainer;
    public View.OnClickListener clickListener = new ActionClickListener();

    public PatternDetailFragment() {
    }

    /**
     * Returns <files dir>/pattern/<subDir>, or null when context is null or no files path can be
     * found. If getFilesDir is null, the path is built from the package's data directory plus
     * "/files". Only the last level is created, with mkdir, and its result is ignored, so callers
     * check isDirectory. Example: subDir "" gives a File for .../files/pattern.
     */
    public static File getPatternDir(Context context, String subDir) {
        if (context == null) {
            return null;
        }
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            String filesPath = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                filesPath = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/files";
            } catch (Exception unused) {
            }
            if (filesPath == null) {
                return null;
            }
            File file = new File(filesPath + "/pattern/" + subDir);
            file.mkdir();
            return file;
        }
        File dir = new File(filesDir.getAbsolutePath() + "/pattern/" + subDir);
        dir.mkdir();
        return dir;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.zipUrl = bundle.getString("zipUrl");
            this.name = bundle.getString("name");
            this.urlList = bundle.getStringArray("urlList");
            this.imageUrl = bundle.getString("imageUrl");
            // In a new fragment instance gridAdapter is still null here; the restored urlList then
            // reaches the grid when onCreateView builds the adapter.
            if (this.gridAdapter != null) {
                String[] strArr = this.urlList;
                if (strArr != null) {
                    this.gridAdapter.urls = strArr;
                    this.gridAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_pattern_detail, viewGroup, false);
        this.context = inflate.getContext();
        RecyclerView recyclerView2 = (RecyclerView) inflate.findViewById(R.id.recycler_view_pattern_detail);
        this.recyclerView = recyclerView2;
        this.recyclerView.setHasFixedSize(true);
        // Four cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 4);
        this.layoutManager = gridLayoutManager;
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.gridAdapter = new PatternDetailAdapter(this.context, this.urlList);
        this.recyclerView.setAdapter(this.gridAdapter);
        String str = this.imageUrl;
        // The name is shown only when a preview URL is present.
        if (str != null) {
            Picasso.get().load(Uri.parse(str)).into((ImageView) inflate.findViewById(R.id.image_view_pattern_detail), null);
            ((TextView) inflate.findViewById(R.id.text_view_name_pattern_detail)).setText(this.name);
        }
        this.progressText = (TextView) inflate.findViewById(R.id.text_view_pattern_download);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar_pattern_download);
        this.downloadButton = inflate.findViewById(R.id.button_pattern_download);
        // Both buttons share one listener, which branches on the view id.
        this.downloadButton.setOnClickListener(this.clickListener);
        this.progressContainer = inflate.findViewById(R.id.pattern_detail_progress_container);
        inflate.findViewById(R.id.button_pattern_detail_back).setOnClickListener(this.clickListener);
        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("zipUrl", this.zipUrl);
        bundle.putString("name", this.name);
        bundle.putStringArray("urlList", this.urlList);
        bundle.putString("imageUrl", this.imageUrl);
    }

    /**
     * Orders Files by lastModified, newest first. Example: times 200 and 100 compare as -1, so the
     * 200 file comes first; equal times give 0.
     */
    public static class NewestFirstComparator implements Comparator {
        @Override
        public int compare(Object obj, Object obj2) {
            File file = (File) obj;
            File file2 = (File) obj2;
            if (file.lastModified() < file2.lastModified()) {
                return 1;
            }
            return file.lastModified() > file2.lastModified() ? -1 : 0;
        }
    }

    /**
     * Writes the response into the given file. zipName is that file's name inside the pattern
     * directory and is used to reopen it for unpacking.
     */
    public class DownloadHandler extends FileAsyncHttpResponseHandler {
        public final String zipName;

        public DownloadHandler(File file, String zipName) {
            super(file);
            this.zipName = zipName;
        }

        @Override
        public void onFailure(int i, Header[] headerArr, Throwable th, File file) {
            // Shows the button again and re-enables downloading so the user can retry.
            downloadButton.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.INVISIBLE);
            canDownload = true;
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            // A non-positive total means the size is unknown, so the bar is left alone. Example:
            // 512 of 2048 bytes gives 25 and "25%".
            if (totalSize > 0) {
                int i = (int) ((((float) bytesWritten) * 100.0f) / ((float) totalSize));
                progressBar.setProgress(i);
                progressText.setText(i + "%");
            }
        }

        @Override
        public void onSuccess(int i, Header[] headerArr, File file) {
            String absolutePath = file.getAbsolutePath();
            // Keeps the directory part with its trailing separator. Example: .../pattern/stars.zip
            // gives .../pattern/, and dirPath + zipName names the downloaded file again.
            String dirPath = absolutePath.substring(0, absolutePath.lastIndexOf(File.separator) + 1);
            String iconPath = null;
            ZipInputStream zipStream = null;
            FileOutputStream out = null;
            // Unpack the downloaded zip next to it and remember the icon entry
            try {
                // The trailing separator stops a sibling directory such as .../patternX from
                // passing the prefix test below.
                String canonicalDir = new File(dirPath).getCanonicalPath() + File.separator;
                zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(dirPath + this.zipName)));
                byte[] buffer = new byte[1024];
                String foundIcon = null;
                while (true) {
                    ZipEntry entry = zipStream.getNextEntry();
                    if (entry == null) {
                        break;
                    }
                    String entryName = entry.getName();
                    // Skip entries that would land outside the pattern folder
                    if (!new File(dirPath + entryName).getCanonicalPath().startsWith(canonicalDir)) {
                        // Example: an entry named ../x resolves to the files directory itself,
                        // which does not start with canonicalDir.
                        continue;
                    }
                    // Any entry whose name contains "icon", even a directory, replaces foundIcon,
                    // so the last match wins.
                    if (entryName.contains("icon")) {
                        foundIcon = dirPath + entryName;
                    }
                    if (entry.isDirectory()) {
                        new File(dirPath + entryName).mkdirs();
                        continue;
                    }
                    // An archive may list a file without a separate entry for its folder.
                    new File(dirPath + entryName).getParentFile().mkdirs();
                    // out is reassigned for each file entry and closed when that entry ends; the
                    // catch block closes the one still open.
                    out = new FileOutputStream(dirPath + entryName);
                    while (true) {
                        // -1 marks the end of the current entry, not the end of the archive.
                        int read = zipStream.read(buffer);
                        if (read == -1) {
                            out.close();
                            zipStream.closeEntry();
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                }
                zipStream.close();
                // iconPath is set only if the whole archive was unpacked; an IOException ends as a
                // failed download, which can be tried again.
                iconPath = foundIcon;
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (zipStream != null) {
                        zipStream.close();
                    }
                } catch (IOException ignored) {
                }
                // Goes through the failure path so the button returns and canDownload becomes
                // true. Files already written stay on disk.
                onFailure(i, headerArr, e, file);
                return;
            }
            // An archive with no icon entry produces no callback but still counts as downloaded.
            if (iconPath != null) {
                PatternCallbacks.Callback callback = selectionCallback;
                if (callback != null) {
                    callback.onDownloaded(iconPath);
                }
            }
            downloadButton.setBackgroundResource(R.drawable.ic_photo_black_24dp);
            downloadButton.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.INVISIBLE);
            // From now on, the same button pops back stack entries instead of downloading.
            canDownload = false;
        }
    }

    public class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.button_pattern_download) {
                PatternDetailFragment fragment = PatternDetailFragment.this;
                if (fragment.canDownload) {
                    Context context = fragment.context;
                    String url = fragment.zipUrl;
                    fragment.downloadButton.setVisibility(View.INVISIBLE);
                    fragment.progressContainer.setVisibility(View.VISIBLE);
                    if (context != null) {
                        // The file name is the text after the last slash of the url.
                        String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
                        // Example: for a URL ending in /p/stars.zip, fileName is stars.zip, and
                        // the archive is saved as <files>/pattern/stars.zip.
                        File patternDir = PatternDetailFragment.getPatternDir(context, "");
                        File target;
                        if (patternDir != null) {
                            target = new File(patternDir, fileName);
                        } else {
                            target = null;
                        }
                        // The parent is the pattern directory; isDirectory confirms that it exists
                        // before the request starts.
                        if (target != null && target.getParentFile().isDirectory()) {
                            DownloadHandler handler = fragment.new DownloadHandler(target, fileName);
                            HttpHelper.client.get(url, null, handler);
                        }
                    }
                    return;
                }
                // Reached only after a successful download. executePendingTransactions first makes
                // the count include queued transactions. At most two entries are popped: a count
                // of 3 pops 2, and a count of 1 pops 1.
                FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                fragmentManager.executePendingTransactions();
                int size = fragmentManager.getBackStackEntryCount();
                if (size > 2) {
                    size = 2;
                }
                for (int i = 0; i < size; i++) {
                    fragmentManager.popBackStack();
                }
            } else if (id == R.id.button_pattern_detail_back) {
                PatternDetailFragment.this.getActivity().onBackPressed();
            }
        }
    }
}
