/*
 * Wraps a downstream subscriber so that each element from the source goes to v.e with the
 * downstream context instead of being forwarded, while error and completion signals pass straight
 * through. In f, the inner subscriber stores the upstream subscription, hands itself downstream as
 * that subscriber's subscription, and then requests Long.MAX_VALUE. Because of that unbounded
 * request, downstream request calls have nothing to add. cancel uses the stored S, so it relies on
 * f having run first.
 */
package unnamed;

import reactor.core.Scannable;

final public class IdentityOperator<T> extends pl4<T, T> {

    public IdentityOperator(reactor.core.publisher.b source) {
        super(source);
    }

    @Override
    public final ReactiveFutureSubscriber<? super T> wrap(ReactiveFutureSubscriber<? super T> actual) {
        return new IdentitySubscriber<>(actual);
    }

    public static final class IdentitySubscriber<T> implements uj3<T, T> {

        public final ReactiveFutureSubscriber<? super T> actual;
        public ReactiveSubscription             S;

        public IdentitySubscriber(ReactiveFutureSubscriber<? super T> actual) {
            this.actual = actual;
        }

        @Override
        public final ReactiveFutureSubscriber<? super T> actual() {
            return actual;
        }

        @Override
        public final void f(ReactiveSubscription s) {
            // S is set and the downstream is told only when v.s accepts the new subscription
            // against the current S. Otherwise nothing else happens here.
            if (reactor.core.publisher.v.s(this.S, s)) {
                this.S = s;
                // The downstream receives this wrapper before any demand goes upstream, so signals
                // caused by the unbounded request arrive only after the downstream has its
                // subscription.
                actual.f(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void c(T t) {
            // the element is not passed downstream
            reactor.core.publisher.v.e(t, actual.currentContext());
        }

        @Override
        public final void onError(Throwable t) {
            actual.onError(t);
        }

        @Override
        public final void onComplete() {
            actual.onComplete();
        }

        @Override
        public final void request(long n) {
            //noop: upstream is already requested unbounded on subscription
        }

        @Override
        public final void cancel() {
            S.cancel();
        }

        @Override
        public final Object scanUnsafe(Scannable.Attr key) {
            if (key == Scannable.Attr.k) return S;
            if (key == Scannable.Attr.p) return Scannable.Attr.RunStyle.SYNC;

            return uj3.super.scanUnsafe(key);
        }
    }

    @Override
    public final Object scanUnsafe(Scannable.Attr key) {
        if (key == Scannable.Attr.p) return Scannable.Attr.RunStyle.SYNC;
        if (key == Scannable.Attr.l) return Integer.MAX_VALUE;
        if (key == Scannable.Attr.k) return b;


        return null;
    }
}
