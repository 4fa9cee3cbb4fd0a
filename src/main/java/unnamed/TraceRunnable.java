/*
 * For kind 0, runs a function inside a named system trace section, so the work appears in traces
 * as out-of-frame executor work.
 */
package unnamed;

import android.os.Trace;

import java.util.Objects;

public final class TraceRunnable implements Runnable {
    /**
     * 0 comes from the one-argument constructor and selects the traced function call.
     */
    public final int kind;
    public final Object target;

    public TraceRunnable(Function0 function0) {
        this.kind = 0;
        this.target = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Function0 function0 = (Function0) this.target;
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                // endSection runs in finally, so the begin/end pair stays balanced even if the
                // function throws; trace sections on a thread have to nest.
                try {
                    function0.invoke();
                    break;
                } finally {
                    Trace.endSection();
                }
            default:
                ((OwnerDelegate) this.target).invalidate();
                Objects.requireNonNull(null);
                ((LayoutHelper.LayoutPass) null).perform();
                break;
        }
    }

    public TraceRunnable(OwnerDelegate ownerDelegate, LayoutHelper.Callback callback) {
        this.kind = 1;
        this.target = ownerDelegate;
    }
}
