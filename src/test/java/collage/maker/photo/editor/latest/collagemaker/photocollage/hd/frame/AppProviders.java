package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric does not create the content providers that the manifest declares; a device does, before
 * the first activity. This creates them from the manifest's provider list, as the device would.
 */
public final class AppProviders {
    private AppProviders() {
    }

    /**
     * Call before building any activity. The cache is cleared before the providers are created, so
     * each one reads its roots afresh.
     */
    public static void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        // On a device the public folders (DCIM) lie in external storage; Robolectric gives them another root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // Each test is a new process on a device, with new folders; FileProvider keeps the roots it read first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        for (ProviderInfo info : providers) {
            // Passing the manifest's ProviderInfo keeps each provider's authority and meta-data.
            // providers is null when the manifest declares none, and the loop then throws. A
            // provider class missing from the classpath makes forName throw.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }
}
