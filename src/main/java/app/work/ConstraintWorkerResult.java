package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Runs under the worker's lock so the flag check and the resulting action cannot interleave with
 * another thread changing that flag.
 */
public class ConstraintWorkerResult implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final d.d.c.a.a.a_2 completer;

    public ConstraintWorkerResult(ConstraintTrackingWorker worker, d.d.c.a.a.a_2 completer){
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        synchronized (worker.g) {
            // When the flag is set the worker's own handling runs instead of passing the completer
            // on.
            if (worker.h_3) {
                worker.b();
            } else {
                worker.i_2.m(completer);
            }
        }
    }
}
