/*
 * Receives state changes for a TransferTracker and restarts its measurement window. Everything
 * runs while holding the tracker's monitor, which it shares with other code that synchronizes on
 * the tracker.
 */
package unnamed;

import android.os.SystemClock;

public final class StateChangeListener implements StateMonitor.Listener {
    public final TransferTracker listener;

    public StateChangeListener(TransferTracker transferTracker) {
        this.listener = transferTracker;
    }

    @Override
    public final void onStateChanged(int i) {
        TransferTracker tracker = this.listener;
        synchronized (tracker) {
            int previousState = tracker.state;
            // A change is accepted only from state 0, or when resetOnStateChange is set, and never
            // when the state is unchanged. For example, a change from 0 to 3 passes.
            if ((previousState != 0 && !tracker.resetOnStateChange) || previousState == i) {
                return;
            }
            tracker.state = i;
            // States 1, 0 and 8 are recorded but trigger no report or reset.
            if (i == 1 || i == 0 || i == 8) {
                return;
            }
            tracker.estimate = tracker.estimateFor(i);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The elapsed time is reported as 0 when there are no active transfers. After the
            // report, the byte counters, timer and samples are cleared to start a new window.
            tracker.report(tracker.bytesSinceReset, tracker.activeTransfers > 0 ? (int) (elapsedRealtime - tracker.lastResetTime) : 0, tracker.estimate);
            tracker.lastResetTime = elapsedRealtime;
            tracker.bytesSinceReset = 0L;
            tracker.totalBytes = 0L;
            tracker.totalElapsed = 0L;
            SampleBuffer sampleBuffer = tracker.sampleBuffer;
            sampleBuffer.samples.clear();
            sampleBuffer.index = -1;
            sampleBuffer.sampleCount = 0;
            sampleBuffer.totalWeight = 0;
        }
    }
}
