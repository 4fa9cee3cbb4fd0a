/*
 * Bridges a reactive stream to a CompletableFuture that holds at most one result. onSubscribe
 * stores the subscription and requests an unbounded count. Whichever of onNext, onComplete or
 * onError first clears the stored subscription with getAndSet(null) decides the outcome, so later
 * signals cannot complete it again. Cancelling the future also clears the subscription and cancels
 * it upstream.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

public final class ContextFuture <T> extends CompletableFuture<T> implements ContextProvider<T> {
    public final AtomicReference<ReactiveSubscription> subscription = new AtomicReference<>();

    @Override
    public final void onNext(T value) {
        // A value that arrives after the subscription is cleared goes to v.h with context a.b
        // instead of completing the future.
        if ((ReactiveSubscription) this.subscription.getAndSet(null) != null) {
            this.complete(value);
        } else {
            reactor.core.publisher.v.h(value, reactor.util.context.a.b);
        }
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean result = super.cancel(mayInterruptIfRunning);
        if (result) {
            ReactiveSubscription s = (ReactiveSubscription) this.subscription.getAndSet(null);
            if (s != null) {
                s.cancel();
            }
        }

        return result;
    }


    @Override
    public final reactor.util.context.g currentContext() {
        return reactor.util.context.a.b;
    }

    @Override
    public final void onSubscribe(ReactiveSubscription s) {
        // When v.s rejects the new subscription, it is cancelled rather than requested from.
        if (reactor.core.publisher.v.s(this.subscription.getAndSet(s), s)) {
            s.request(Long.MAX_VALUE);
        } else {
            s.cancel();
        }
    }

    @Override
    public final void onComplete() {
        if ((ReactiveSubscription) this.subscription.getAndSet(null) != null) {
            // Completing without a value yields null.
            this.complete(null);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if ((ReactiveSubscription) this.subscription.getAndSet(null) != null) {
            this.completeExceptionally(e);
        }
    }
}
