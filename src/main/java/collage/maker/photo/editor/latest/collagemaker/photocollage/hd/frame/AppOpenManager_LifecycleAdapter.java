package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to AppOpenManager, passing on only ON_START.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.owner = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Without a logger every ON_START call goes through with no duplicate check.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Record the call so onStart runs only once for this event: bit 1 marks onStart as
            // already called for this dispatch, and a second observer path for the same event is
            // skipped.
            if (hasLogger && !logger.approveCall("onStart", 1)) {
                return;
            }
            this.owner.onStart();
        }
    }
}
