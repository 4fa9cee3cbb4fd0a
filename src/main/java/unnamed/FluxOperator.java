package unnamed;

import java.util.Objects;

import reactor.core.Scannable;

/**
 * Base class for {@link reactor.core.publisher.n} operators that have an
 * upstream source and can be chained with other stages.
 *
 * @param <I> the upstream type
 * @param <O> the operator type
 */
public abstract class FluxOperator<I, O> extends reactor.core.publisher.n<O> implements Scannable, ChainedStage<O, I>
{
    /**
     * The upstream {@link reactor.core.publisher.b}.
     */
    public final reactor.core.publisher.b<? extends I> source;

    public final ChainedStage<?, I> upstreamOperator;

    /**
     * Build a {@link FluxOperator} wrapper around the passed parent {@link reactor.core.publisher.b}
     *
     * @param source the {@link reactor.core.publisher.b} to decorate
     */
    public FluxOperator(reactor.core.publisher.b<? extends I> source)
    {
        this.source = Objects.requireNonNull(source);
        // Only a ChainedStage source is linked as the upstream operator; any other source leaves
        // it null, which ends the chain walk in c.
        this.upstreamOperator = (source instanceof ChainedStage) ? (ChainedStage<?, I>) source : null;
    }

    /**
     * Walks the chain of stages, wrapping the subscriber at each one, and subscribes
     * the final wrapped subscriber to the last stage's sink.
     */
    @Override
    public final void c(ReactiveFutureSubscriber<? super O> actual)
    {
        ChainedStage operator = this;
        try
        {
            while (true)
            {
                // Each stage wraps the subscriber from the stage below it; a null result stops the
                // walk without subscribing anything here.
                actual = operator.wrap(actual);
                if (actual == null)
                {
                    break;
                }
                ChainedStage o = operator.getSource();
                if (o == null)
                {
                    // The last stage subscribes the fully wrapped subscriber to its raw source.
                    operator.getSink().c(actual);
                    return;
                }
                operator = o;
            }
        }
        catch (Throwable throwable)
        {
            // A failure in any wrap or subscribe is reported to the most recently wrapped
            // subscriber.
            reactor.core.publisher.v.n(actual, throwable);
        }
    }

    @Override
    public final ChainedStage<?, ? extends I> getSource()
    {
        return upstreamOperator;
    }

    @Override
    public final Observable<? extends I> getSink()
    {
        return source;
    }
}
