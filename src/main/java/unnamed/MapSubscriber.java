/*
 * Sits between an upstream publisher and a downstream subscriber and passes each mapped value on.
 * onSubscribe keeps the upstream subscription and registers this object downstream, so downstream
 * request and cancel calls go straight upstream. A done flag set by the first terminal signal
 * routes any later signal to the v helpers instead of downstream. When the mapper throws or
 * returns null, v.i chooses what follows: a throwable ends the stream through onError, while null
 * drops the value and asks upstream for one more.
 */
package unnamed;

import java.util.Objects;
import java.util.function.Function;

import reactor.core.Scannable;

/**
 * Maps the values pushed downstream by applying a function.
 *
 * @param <T> the input value type
 * @param <R> the mapped output value type
 */
public final class MapSubscriber<T, R> implements OperatorSubscriber<T, R> {

    public final ContextProvider<? super R> downstream;

    public final Function<? super T, ? extends R> mapper;

    public ReactiveSubscription subscription;

    public boolean done;

    public MapSubscriber(ContextProvider<? super R> actual, Function<? super T, ? extends R> mapper) {
        this.downstream = actual;
        this.mapper = mapper;
    }

    @Override
    public void onSubscribe(ReactiveSubscription s) {
        // The subscription is kept and passed downstream only when v.s accepts the current and new
        // subscriptions.
        if (reactor.core.publisher.v.s(this.subscription, s)) {
            this.subscription = s;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            reactor.core.publisher.v.h(t, downstream.currentContext());
            return;
        }

        R v;

        try {
            // A null result becomes a NullPointerException, so it follows the same path as a
            // mapper that throws.
            v = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null value.");
        } catch (Throwable e) {
            Throwable e_ =
                    reactor.core.publisher.v.i(subscription, t, e, downstream.currentContext());
            if (e_ != null) {
                onError(e_);
            } else {
                // The dropped value used up one unit of downstream demand, so one more value is
                // requested to replace it.
                subscription.request(1);
            }
            return;
        }

        downstream.onNext(v);
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            reactor.core.publisher.v.g(t, downstream.currentContext());
            return;
        }

        // done is set before forwarding, so a later onError or onComplete never reaches downstream
        // a second time.
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        subscription.request(n);
    }

    @Override
    public void cancel() {
        subscription.cancel();
    }

    @Override
    public Object scanUnsafe(Scannable.Attr key) {
        // Attr keys k, n and p return the subscription, the done flag and the synchronous run
        // style; any other key goes to the interface default.
        if (key == Scannable.Attr.k) {
            return subscription;
        }
        if (key == Scannable.Attr.n) {
            return done;
        }
        if (key == Scannable.Attr.p) {
            return Scannable.Attr.RunStyle.SYNC;
        }

        return OperatorSubscriber.super.scanUnsafe(key);
    }

    @Override
    public ContextProvider<? super R> actual() {
        return downstream;
    }

}
