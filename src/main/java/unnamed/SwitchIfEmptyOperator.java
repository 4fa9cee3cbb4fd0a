/*
 * Operator over an upstream source that holds a required fallback publisher. For each downstream
 * subscriber, it builds a reactor.core.publisher.l parent from that subscriber and the fallback.
 */
package unnamed;

import java.util.Objects;

import reactor.core.Scannable;

public final class SwitchIfEmptyOperator<T> extends UpstreamOperator<T, T> {

        public final reactor.core.publisher.n<? extends T> fallback;

        public SwitchIfEmptyOperator(reactor.core.publisher.n<? extends T> source, reactor.core.publisher.n<? extends T> other) {
            super(source);
            // A null other fails at construction with a NullPointerException whose message is
            // other.
            this.fallback = Objects.requireNonNull(other, "other");
        }

        @Override
        public final ReactiveFutureSubscriber<? super T> wrap(ReactiveFutureSubscriber<? super T> subscriber) {
            reactor.core.publisher.l parent = new reactor.core.publisher.l<>(subscriber, fallback);
            // The downstream receives the parent through onSubscribe before wrap returns that
            // parent to its caller.
            subscriber.onSubscribe(parent);
            return parent;
        }

        @Override
        public final Object scanUnsafe(Scannable.Attr key) {
            // Attr.p is answered with RunStyle.SYNC; every other key goes to the superclass.
            if (key == Scannable.Attr.p) return Scannable.Attr.RunStyle.SYNC;

            return super.scanUnsafe(key);
        }

    }
