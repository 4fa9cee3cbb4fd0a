/*
 * A Runnable that does one of two jobs selected by type. Type 0 tells an image listener that the
 * reader in first has an image available. Any other value applies the update in second to the
 * object in first: it subtracts the update's c from C and, only once C reaches zero, applies the
 * snapshot and calls B.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class DispatchRunnable6 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchRunnable6(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        boolean positionDiscontinuity;
        switch (this.type) {
            case 0:
                ImageReaderWrapper imageReaderWrapper = (ImageReaderWrapper) this.first;
                // getClass() throws NullPointerException if first is null, before the listener
                // runs.
                imageReaderWrapper.getClass();
                ((ImageReaderProxy.Listener) this.second).onImageAvailable(imageReaderWrapper);
                return;
            default:
                com.google.android.exoplayer2.k.d update = (com.google.android.exoplayer2.k.d) this.second;
                com.google.android.exoplayer2.i player = (com.google.android.exoplayer2.i) this.first;
                player.C -= update.c;
                // Values e and g are copied only when their flags d and f are set, and copying e
                // also sets E.
                if (update.d) {
                    player.D = update.e;
                    player.E = true;
                }
                if (update.f) {
                    player.F = update.g;
                }
                if (player.C == 0) {
                    com.google.android.exoplayer2.c0 timeline = update.b.timeline;
                    // When W's timeline gives p() false and the incoming one gives true, X and Y
                    // are reset to -1 and 0.
                    if (!player.W.timeline.p() && timeline.p()) {
                        player.X = -1;
                        player.Y = 0L;
                    }
                    if (!timeline.p()) {
                        List timelineList = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // The update's timeline must be a PlaylistTimeline with exactly one child
                        // per entry in n, or the assertion fails. Each entry's b then receives the
                        // child at the same index.
                        Assertions.checkArgument(timelineList.size() == player.n.size());
                        for (int i = 0; i < timelineList.size(); i++) {
                            ((com.google.android.exoplayer2.i.d) player.n.get(i)).b = (com.google.android.exoplayer2.c0) timelineList.get(i);
                        }
                    }
                    // Long.MIN_VALUE + 1, kept unless a position discontinuity sets a start
                    // position.
                    long startPosition = -9223372036854775807L;
                    if (player.E) {
                        // A discontinuity is reported only when E is set and the update's period
                        // id or requested position differs from W's.
                        if (update.b.periodId.equals(player.W.periodId) && update.b.requestedPosition == player.W.position) {
                            positionDiscontinuity = false;
                        } else {
                            positionDiscontinuity = true;
                        }
                        if (positionDiscontinuity) {
                            if (!timeline.p() && !update.b.periodId.isAdPeriod()) {
                                PlaybackSnapshot snapshot = update.b;
                                PeriodId periodId = snapshot.periodId;
                                long requestedPosition = snapshot.requestedPosition;
                                Object periodUid = periodId.periodUid;
                                com.google.android.exoplayer2.c0.b period = player.m;
                                timeline.g(periodUid, period);
                                // After g fills the player's m for the period, its g field is
                                // added to the requested position: g of 1000 and a position of 500
                                // give 1500.
                                startPosition = period.g + requestedPosition;
                            } else {
                                startPosition = update.b.requestedPosition;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // E is cleared before calling B, so the next update starts without it.
                    player.E = false;
                    player.B(update.b, 1, player.F, positionDiscontinuity, player.D, startPosition);
                }
                return;
        }
    }
}
