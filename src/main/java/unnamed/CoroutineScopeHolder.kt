package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/*
 * CoroutineScope backed by a SupervisorJob and the given default dispatcher.
 */
class CoroutineScopeHolder(defaultDispatcher: AppDispatchers) : CoroutineScope {
    /**
     * With a SupervisorJob, one failing child does not cancel the scope or its siblings.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + defaultDispatcher.defaultDispatcher
}
