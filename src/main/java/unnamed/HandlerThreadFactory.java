/*
 * Creates a new, unstarted HandlerThread on each get call. The thread's name is built by a.j from
 * the trackId and the queueing-thread prefix.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements ObjectSupplier {
    public final int trackId;

    public HandlerThreadFactory(int trackId) {
        this.trackId = trackId;
    }

    @Override
    public final Object get() {
        return new HandlerThread(com.google.android.exoplayer2.mediacodec.a.j(this.trackId, "ExoPlayer:MediaCodecQueueingThread:"));
    }
}
