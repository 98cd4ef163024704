package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric does not create the content providers that the manifest declares; a device does, before
 * the first activity. This creates them from the manifest's provider list, as the device would.
 */
public final class AppProviders {
    private AppProviders() {
    }

    public static void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }
}
