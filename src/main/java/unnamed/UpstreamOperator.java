package unnamed;

/**
 * An operator that participates internally in a reactive pipeline.
 *
 */

public abstract class UpstreamOperator<I, O> extends OperatorBase<I, O> implements ChainedStage<O, I> {

    /**
     * If the source is itself a {@link ChainedStage}, this field gives
     * easy access to upstream stages; {@code null} otherwise.
     */

    public final ChainedStage<?, I> upstream;

    public UpstreamOperator(reactor.core.publisher.n<? extends I> source) {
        super(source);
        // upstream stays null unless the source is a ChainedStage, and that null is what ends the
        // walk in subscribe.
        if (source instanceof ChainedStage) {
            this.upstream = (ChainedStage<?, I>) source;
        }
        else {
            this.upstream = null;
        }

    }

    @Override
    public final ChainedStage<?, ? extends I> getSource() {
        return upstream;
    }

    @Override
    public final Observable<? extends I> getSink() {
        return source;
    }

    /**
     * Walks up the chain of stages, letting each wrap the subscriber, until a stage
     * without a chained source subscribes the wrapped subscriber to its sink.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void subscribe(ReactiveFutureSubscriber<? super O> actual) {
        ChainedStage current = this;

        try {
            while(true) {
                actual = current.wrap(actual);
                // A null from wrap stops the walk, and nothing is subscribed to any sink.
                if (actual == null) return;

                ChainedStage source = current.getSource();

                if(source == null) {
                    // Only the topmost stage's sink is subscribed, and it receives the subscriber
                    // wrapped by every stage on the way up.
                    final Observable lstSource = current.getSink();
                    lstSource.subscribe(actual);
                    return ;
                }

                current = source;
            }
        }
        catch (Throwable ex) {
            // Any throwable from wrap or subscribe goes to v.n together with the most recent
            // non-null subscriber.
            reactor.core.publisher.v.n(actual, ex);
        }
    }

}
