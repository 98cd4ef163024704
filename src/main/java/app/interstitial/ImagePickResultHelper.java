package app.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the result of an image pick into the picked file's path and tells its callback.
 */
public class ImagePickResultHelper {

    public interface ResultCallback {
        void onResult();
    }

    public final Activity activity;
    public ResultCallback resultCallback;
    public String imagePath;
    public String path;

    public ImagePickResultHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes the file of the intent's Uri (a file Uri, or a MediaStore Uri looked up for its file)
     * into imagePath and path, then calls resultCallback. Nothing happens when no file is found.
     */
    public void handleResult(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return;
        }
        String found = null;
        // A file Uri already carries the path, so the content resolver is not asked.
        if ("file".equals(uri.getScheme())) {
            found = uri.getPath();
        } else {
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // query can return null; found then stays null and nothing happens.
            if (cursor != null) {
                // Only the DATA column of the first row is used; an empty cursor leaves found
                // null.
                if (cursor.moveToFirst()) {
                    found = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (found == null) {
            return;
        }
        imagePath = found;
        path = found;
        // resultCallback must be set before a file is found. It gets no arguments, so the receiver
        // reads imagePath or path.
        resultCallback.onResult();
    }
}
