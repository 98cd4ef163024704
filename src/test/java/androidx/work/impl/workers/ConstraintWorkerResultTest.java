/*
 * Tests ConstraintWorkerResult, a runnable that settles a ConstraintTrackingWorker's own future.
 * If the worker has marked its constraints as unmet, running it completes that future with retry.
 * Otherwise the future waits on the inner future passed in and takes that future's result once it
 * is set. Both tests build their worker over the Robolectric application through newWorker.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstraintWorkerResultTest {
    @Test
    public void retriesWhenConstraintsAreUnmet() throws Exception {
        ConstraintTrackingWorker worker = newWorker();
        // The flag is set before run so that the unmet branch is the one taken.
        worker.mAreConstraintsUnmet = true;
        new ConstraintWorkerResult(worker, SettableFuture.create()).run();
        assertEquals(ListenableWorker.Result.retry(), worker.mFuture.get());
    }

    @Test
    public void handsOnTheInnerResultOtherwise() throws Exception {
        ConstraintTrackingWorker worker = newWorker();
        SettableFuture<ListenableWorker.Result> inner = SettableFuture.create();
        new ConstraintWorkerResult(worker, inner).run();
        // Running alone leaves the worker's future pending while the inner future has no result.
        assertFalse(worker.mFuture.isDone());

        ListenableWorker.Result success = ListenableWorker.Result.success(new Data.Builder().putInt("n", 3).build());
        inner.set(success);
        assertEquals(success, worker.mFuture.get());
    }

    private static ConstraintTrackingWorker newWorker() {
        // Random id, empty input and tags, run attempt count 0, and Runnable::run as the executor,
        // so any work the worker hands to it runs at once on the calling thread.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), parameters);
    }
}
