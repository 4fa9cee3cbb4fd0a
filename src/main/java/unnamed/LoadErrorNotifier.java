/*
 * A Runnable that captures the details of a failed or canceled load. When run, it passes them to
 * the N method of the h field reached through the stored q.a object's this$0.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class LoadErrorNotifier implements Runnable {
    public final com.google.android.exoplayer2.q.a listener;
    public final Pair indexAndPeriod;
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final IOException error;
    public final boolean canceled;

    public LoadErrorNotifier(com.google.android.exoplayer2.q.a listener, Pair indexAndPeriod, LoadInfo loadInfo, LoadData loadData, IOException error, boolean canceled) {
        this.listener = listener;
        this.indexAndPeriod = indexAndPeriod;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = error;
        this.canceled = canceled;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.source.i eventListener = this.listener.this$0.h;
        // The pair's first element must be an Integer and its second a source.h.b, or the casts
        // throw ClassCastException.
        Pair pair = this.indexAndPeriod;
        eventListener.N((Integer) pair.first, (com.google.android.exoplayer2.source.h.b) pair.second, this.loadInfo, this.loadData, this.error, this.canceled);
    }
}
