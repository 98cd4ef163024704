package app.permissions.helper.core;

/**
 * Told once every permission asked for through PermissionRequest.check is granted.
 */
public abstract class PermissionCallback {
    /**
     * Not called when any permission is denied; there is no callback for a denial.
     */
    public abstract void onGranted();
}
