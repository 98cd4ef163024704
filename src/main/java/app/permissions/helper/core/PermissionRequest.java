package app.permissions.helper.core;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Asks the system for the permissions that are still missing, through a fragment without a view added
 * to the activity, and calls the callback once all of them are granted.
 */
public class PermissionRequest extends Fragment {
    /**
     * Sent with the system request in onStart.
     */
    public static final int REQUEST_CODE = 6739;
    public String[] permissions;
    public PermissionCallback callback;

    /**
     * Calls onGranted at once when nothing is missing. The rationale and options are not used: the
     * system dialog is the only one shown.
     */
    public static void check(FragmentActivity activity, String[] permissions, String rationale, Object options, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing missing: the callback runs before check returns, and no fragment is added.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.permissions = missing.toArray(new String[0]);
        request.callback = callback;
        // commitNow adds the fragment before check returns; the request itself goes out in its
        // onStart.
        activity.getSupportFragmentManager().beginTransaction().add(request, "PermissionRequest").commitNow();
    }

    @Override
    public void onStart() {
        super.onStart();
        // permissions is cleared after asking, so a later onStart, such as after the dialog
        // closes, does not ask again.
        if (permissions != null) {
            requestPermissions(permissions, REQUEST_CODE);
            permissions = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
        // The fragment removes itself whatever the answer, so each check uses a new one.
        getParentFragmentManager().beginTransaction().remove(this).commit();
        // A single denial ends it without a callback.
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty results array, as when the request is interrupted, calls nothing.
        if (results.length > 0 && callback != null) {
            callback.onGranted();
        }
    }
}
