/*
 * Reads the work future's Boolean result, then takes the processor's lock. Under the lock it
 * removes the entry for the token's work spec id only if the processor still maps that id to this
 * same token. It then reports the key and the flag to each completion listener in the processor's
 * list.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * When the work's future has completed, drops the finished entry from the processor if it still
 * belongs to this token and notifies the processor's listeners.
 */
public final class WorkFinisher implements Runnable {

    public final androidx.work.impl.a mProcessor;
    public final CallbackToFutureAdapter.c mCompleter;
    public final androidx.work.impl.d mToken;

    public WorkFinisher(androidx.work.impl.a processor,
                 CallbackToFutureAdapter.c completer,
                 androidx.work.impl.d token) {
        mProcessor = processor;
        mCompleter = completer;
        mToken = token;
    }

    @Override
    public final void run() {
        boolean needsReschedule;
        try {
            // get blocks until the future finishes, so this runnable is meant to run after
            // completion.
            needsReschedule = (Boolean) mCompleter.c.get();
        } catch (InterruptedException | ExecutionException exception) {
            // An interrupted or failed future is reported to listeners as needing reschedule.
            needsReschedule = true;
        }

        synchronized (mProcessor.k) {
            WorkKey workKey = WorkKeys.of(mToken.a_4);
            String workSpecId = workKey.workSpecId;
            // Identity comparison keeps a newer token registered for the same id from being
            // removed by an older finisher.
            if (mProcessor.c(workSpecId) == mToken) {
                mProcessor.b(workSpecId);
            }
            WorkLogger.get();
            for (CompletionListener listener : (ArrayList<CompletionListener>) mProcessor.j) {
                listener.onCompleted(workKey, needsReschedule);
            }
        }
    }
}
