/*
 * Runnable that, while holding the worker's mLock, either puts the worker's future into retry when
 * its constraints are unmet or chains that future to the given completer future.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintWorkerResult implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture completer;

    public ConstraintWorkerResult(ConstraintTrackingWorker worker, ListenableFuture completer){
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(completer);
            }
        }
    }
}
