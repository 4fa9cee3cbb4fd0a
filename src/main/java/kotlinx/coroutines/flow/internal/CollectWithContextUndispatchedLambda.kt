package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Suspending block that hands the given collector on to the operator.
internal class CollectWithContextUndispatchedLambda(
    private val outer: ChannelFlowOperator<Any?, Any?>
) {
    /**
     * Adds no logic of its own; the collector is passed to outer unchanged.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        outer.k(collector)
    }
}
