/*
 * One function object whose behavior is picked by kind. Kind 0 tests whether a collection contains
 * the argument. Kind 1 shuts down a recomposer once its effect job completes. Any other kind runs
 * an optional item filter on the argument.
 */
package unnamed;

import androidx.compose.runtime.Recomposer;

import java.util.Collection;
import java.util.concurrent.CancellationException;

public final class DispatchingFunction implements ActionHandler2 {

    public final int kind;
    public final Object target;

    public DispatchingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object it) {
        switch (kind) {
            case 0:
                return ((Collection) target).contains(it);
            case 1:
                Recomposer recomposer = (Recomposer) target;
                Throwable cause = (Throwable) it;
                // The completion cause is attached as the cause of the cancellation exception.
                CancellationException exception = CancellationHelper.create("Recomposer effect job completed", cause);
                // The job check and the state updates both happen while holding the recomposer's
                // lock object, so they stay together.
                synchronized (recomposer.b_3) {
                    kotlinx.coroutines.h job = recomposer.c;
                    // With a job present, the state moves to ShuttingDown, the job receives the
                    // exception, and a handler is registered on it. Without a job, the exception
                    // is stored and the state goes straight to ShutDown.
                    if (job != null) {
                        recomposer.t.setValue(Recomposer.State.ShuttingDown);
                        job.e(exception);
                        recomposer.q = null;
                        job.A0(new RecomposerShutdownHandler(recomposer, cause));
                    } else {
                        recomposer.d = exception;
                        recomposer.t.setValue(Recomposer.State.ShutDown);
                        Unit unit = Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            default:
                ItemFilter filter = ((FilterHolder) target).filter;
                // A missing filter accepts every argument.
                return filter != null ? filter.test(it) : true;
        }
    }
}
