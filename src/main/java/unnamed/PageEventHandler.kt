/*
 * Adds a suspending process step, taking a collector, to TaskScope and ElementSender.
 */
package unnamed

import androidx.paging.`PageFetcher$injectRemoteEvents$1$invokeSuspend$$inlined$combineWithoutBatching$1$3`

internal interface PageEventHandler<T> : TaskScope, ElementSender<T> {

    suspend fun process(collector: `PageFetcher$injectRemoteEvents$1$invokeSuspend$$inlined$combineWithoutBatching$1$3`)
}
