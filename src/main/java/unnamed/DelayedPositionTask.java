/*
 * Holds a position event's values so they can be delivered later as a Runnable. run finds the
 * event listener through the holder's source and forwards the stored values to it.
 */
package unnamed;

public final class DelayedPositionTask implements Runnable {

    public final PlaybackHolder holder;
    public final int amount;
    public final long timeMs;
    public final long elapsedMs;

    public DelayedPositionTask(PlaybackHolder playbackHolder, int amount, long timeMs, long elapsedMs) {
        this.holder = playbackHolder;
        this.amount = amount;
        this.timeMs = timeMs;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void run() {
        PlaybackHolder playbackHolder = this.holder;
        int sdkInt = AndroidVersion.SDK_INT;
        PositionEventListener eventListener = playbackHolder.source.this$0.eventListener;
        // The argument order differs from the constructor's: timeMs comes first, then amount, then
        // elapsedMs.
        eventListener.onPositionEvent(this.timeMs, this.amount, this.elapsedMs);
    }
}
