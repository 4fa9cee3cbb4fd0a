/*
 * Collects changed values into the recomposer's pending set. Under the lock on recomposer.b_3, and
 * only when its state is Idle or later, each element of the first argument is added to
 * recomposer.g, unless it is a TrackedObject for which isTrackedFor(1) is false. The continuation
 * returned by recomposer.w() is resumed with Unit after the lock is released.
 */
package unnamed;

import androidx.collection.ScatterSet;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.collection.ScatterSetWrapper;

import java.util.Set;

import kotlin.Result;

public final class RecomposerInvalidateAction implements TwoArgFunction {

    public final Recomposer recomposer;

    public RecomposerInvalidateAction(Recomposer recomposer) {
        this.recomposer = recomposer;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        PendingContinuation<Unit> continuation;
        final Set set = (Set) p1;
        final PresenceSource presenceSource = (PresenceSource) p2;
        final Recomposer recomposer = this.recomposer;
        synchronized (recomposer.b_3) {
            if (((Recomposer.State) recomposer.t.getValue()).compareTo(Recomposer.State.Idle) >= 0) {
                final InvalidationSet<Object> invalidations = recomposer.g;
                // A ScatterSetWrapper is read through its backing ScatterSet arrays rather than
                // its iterator: each long in a holds the metadata for a group of eight slots in b.
                if (set instanceof ScatterSetWrapper) {
                    final ScatterSet scatterSet = ((ScatterSetWrapper) set).b_3;
                    final Object[] b = scatterSet.b;
                    final long[] a = scatterSet.a;
                    // With fewer than two metadata longs, i is negative and nothing is scanned.
                    int i = a.length - 2;
                    if (i >= 0) {
                        int j = 0;
                        // walk the metadata groups and visit every occupied slot
                        while (true) {
                            long n = a[j];
                            if ((~n << 7 & n & 0x8080808080808080L) != -9187201950435737472L) {
                                // n2 is 8 before the last group and 7 at j == i: j - i is negative
                                // until then, so ~(j - i) >>> 31 is 0, and at j == i it becomes 1.
                                final int n2 = 8 - (~(j - i) >>> 31);
                                for (int k = 0; k < n2; ++k) {
                                    // A low byte under 128 marks a filled slot at index j * 8 + k;
                                    // shifting n right by 8 moves on to the next slot's byte.
                                    if ((n & 255L) < 128L) {
                                        final Object o = b[(j << 3) + k];
                                        if (!(o instanceof TrackedObject) || ((TrackedObject) o).isTrackedFor(1)) {
                                            invalidations.add(o);
                                        }
                                    }
                                    n >>= 8;
                                }
                                if (n2 != 8) {
                                    break;
                                }
                            }
                            if (j == i) {
                                break;
                            }
                            ++j;
                        }
                    }
                }
                else {
                    for (final Object next : set) {
                        if (next instanceof TrackedObject && !((TrackedObject) next).isTrackedFor(1)) {
                            continue;
                        }
                        invalidations.add(next);
                    }
                }
                // w() is called while the lock is held, but its continuation is resumed only after
                // the synchronized block, so the resumed code does not run under the lock.
                continuation = recomposer.w();
            } else {
                continuation = null;
            }
        }
        if (continuation != null) {
            final Object result = Result.constructor_impl(Unit.INSTANCE);
            ((kotlinx.coroutines.c) continuation).resumeWith(result);
        }
        return Unit.INSTANCE;
    }
}
