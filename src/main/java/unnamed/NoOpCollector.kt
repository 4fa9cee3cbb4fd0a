/*
 * Discards every emitted value, so collecting into it only runs the upstream flow.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

object NoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // No-op
    }
}
