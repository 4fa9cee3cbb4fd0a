/*
 * Operator stage that keeps a link to its upstream only when that upstream is itself a
 * ChainedStage. subscribe asks each linked stage in turn to wrap the subscriber, following
 * getSource until a stage has none, and then subscribes the last wrapper to that stage's getSink.
 */
package unnamed;

import reactor.core.Scannable;

public abstract class ChainedOperator<I, O> extends OperatorBase<I, O> implements ChainedStage<O, I> {
    public final ChainedStage<?, I> parent;

    public ChainedOperator(reactor.core.publisher.b<? extends I> publisher) {
        super(publisher);
        // Any other publisher leaves parent null, which makes this stage the last one subscribe
        // visits, and its getSink (this.source) receives the subscriber.
        if (publisher instanceof ChainedStage) {
            this.parent = (ChainedStage) publisher;
        } else {
            this.parent = null;
        }
    }

    @Override
    public final void subscribe(ContextProvider<? super O> contextProvider) {
        // Lets each stage of the chain wrap the subscriber until one without a further stage subscribes it.
        ChainedStage chainedStage = this;
        try {
            while (true) {
                contextProvider = chainedStage.wrap(contextProvider);
                // A null wrapper ends the walk and no sink is subscribed.
                if (contextProvider == null) {
                    return;
                }
                ChainedStage source = chainedStage.getSource();
                if (source == null) {
                    chainedStage.getSink().subscribe(contextProvider);
                    return;
                }
                chainedStage = source;
            }
        } catch (Throwable th) {
            reactor.core.publisher.v.n(contextProvider, th);
            return;
        }
    }

    @Override // unnamed.ChainedStage
    public final ChainedStage<?, ? extends I> getSource() {
        return this.parent;
    }

    @Override // unnamed.ChainedStage
    public final PublisherSource<? extends I> getSink() {
        return this.source;
    }

    /**
     * Answers Attr.l with getPrefetch() and Attr.k with the upstream source, and returns null for
     * every other attribute.
     */
    @Override
    public Object scanUnsafe(Scannable.Attr attr) {
        if (attr == Scannable.Attr.l) {
            return getPrefetch();
        }
        if (attr == Scannable.Attr.k) {
            return this.source;
        }
        return null;
    }
}
