package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import b.m.d_2;
import b.m.e_2;
import b.m.i;
import b.m.n;

/**
 * Routes lifecycle events to AppOpenManager, passing on only ON_START.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.owner = receiver;
    }

    @Override
    public void a(i owner, e_2.a_2 event, boolean onAny, n logger) {
        // Without a logger every ON_START call goes through with no duplicate check.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (hasLogger) {
                // Record the call so onStart runs only once for this event.
                Integer previous = logger.a.get("onStart");
                int previousMask = previous != null ? previous : 0;
                // Bit 1 marks onStart as already called for this dispatch; a second observer path
                // for the same event is skipped.
                boolean alreadyCalled = (previousMask & 1) != 0;
                logger.a.put("onStart", previousMask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            this.owner.onStart();
        }
    }
}
