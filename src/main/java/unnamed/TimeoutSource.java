/*
 * Wraps another n and asks it first, then replaces its answer with n.a.d once state.b reaches the
 * timeout minus result.a; a timeout of zero passes the answer through unchanged.
 */
package unnamed;

import androidx.camera.core.n;

public final class TimeoutSource implements n {
    public final long timeout;
    public final n delegate;

    public TimeoutSource(long timeout, n delegate) {
        ArgumentChecks.require("Timeout must be non-negative.", timeout >= 0);
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override
    public final n.a c(androidx.camera.core.impl.h state) {
        n.a decision;
        n.a result = this.delegate.c(state);
        long limit = this.timeout;
        if (limit <= 0) {
            return result;
        }
        // Give up once the elapsed time leaves no room for the delegate's delay
        if (state.b >= limit - result.a) {
            // With a timeout of 5000 and result.a of 1000, a state.b of 4000 already meets 4000
            // and yields n.a.d.
            decision = n.a.d;
        } else {
            decision = result;
        }
        return decision;
    }

    @Override
    public final long a() {
        return this.timeout;
    }
}
