/*
 * Applies mapper to each upstream element by wrapping the downstream subscriber. Scanning returns
 * RunStyle.SYNC for attribute p and passes any other attribute to the superclass.
 */
package unnamed;

import java.util.function.Function;

import reactor.core.Scannable;

public final class MapOperator2<T, R> extends UpstreamOperator<T, R> implements FusionSupport {
    public final Function<? super T, ? extends R> mapper;

    public MapOperator2(reactor.core.publisher.n<? extends T> fluxSource, Function<? super T, ? extends R> function) {
        super(fluxSource);
        this.mapper = function;
    }

    @Override
    public final ReactiveFutureSubscriber<? super T> wrap(ReactiveFutureSubscriber<? super R> subscriber) {
        // A conditional subscriber gets the conditional wrapper, so the downstream keeps its
        // conditional path.
        if (subscriber instanceof FusionSupport.ConditionalSubscriber) {
            return new MappingConditionalSubscriber((FusionSupport.ConditionalSubscriber) subscriber, this.mapper);
        }
        return new MappingSubscriber(subscriber, this.mapper);
    }

    @Override
    public final Object scanUnsafe(Scannable.Attr attr) {
        if (attr == Scannable.Attr.p) {
            return Scannable.Attr.RunStyle.SYNC;
        }
        return super.scanUnsafe(attr);
    }
}
