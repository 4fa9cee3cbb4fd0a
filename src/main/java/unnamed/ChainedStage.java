/*
 * Contract for a pipeline stage that wraps an input provider into an output provider and exposes
 * its upstream stage and its sink.
 */
package unnamed;

public interface ChainedStage<IN, OUT> extends Observable<IN> {

    ContextProvider<? super OUT> wrap(ContextProvider<? super IN> source) throws Throwable;

    ChainedStage<?, ? extends OUT> getSource();

    Observable<? extends OUT> getSink();

}
