package unnamed;

import java.util.function.Function;

import reactor.core.Scannable;

/**
 * Applies a function to each value emitted by the source Publisher and emits the
 * resulting values.
 *
 * @param <T> the input value type
 * @param <R> the mapped output type
 */
public final class MapOperator<T, R> extends UpstreamOperator<T, R> {
    
    /** Mapper generating values to be emitted. */
	public final Function<? super T, ? extends R> mapper;

    public MapOperator(reactor.core.publisher.n<? extends T> src, Function<? super T, ? extends R> mapper) {
        super(src);
        this.mapper = mapper;
    }

    @Override
    public final ContextProvider<? super T> wrapSubscriber(ContextProvider<? super R> s) {
        // Conditional subscribers get a conditional wrapper, so the downstream conditional path
        // stays in use.
        if (s instanceof Fuseable.ConditionalSubscriber) {
            Fuseable.ConditionalSubscriber cs = (Fuseable.ConditionalSubscriber) s;
            return new ConditionalMapSubscriber<>(cs, mapper);
        }
        return new MapSubscriber<>(s, mapper);
    }

    @Override
    public final Object scanUnsafe(Scannable.Attr key) {
    	// Mapping runs inline on the emitting thread, so the run style is SYNC. Other keys go to
    	// the parent.
    	if (key == Scannable.Attr.RUN_STYLE) {
    		return Scannable.Attr.RunStyle.SYNC;
    	}
        return super.scanUnsafe(key);
    }
}
