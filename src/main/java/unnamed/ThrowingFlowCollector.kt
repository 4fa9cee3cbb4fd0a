package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector whose [emit] always throws [cause].
 */
class ThrowingFlowCollector(val cause: Throwable) : FlowCollector<Any?> {
    /**
     * Never returns. Every emit rethrows the same cause instance, whatever the value.
     */
    override suspend fun emit(value: Any?) = throw cause
}
