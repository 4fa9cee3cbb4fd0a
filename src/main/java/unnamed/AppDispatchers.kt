/*
 * Exposes Dispatchers.IO under three property names, Dispatchers.Default under two and
 * Dispatchers.Main under one, so only three pools exist whatever name a caller uses. The
 * companion's instance and the two type aliases all resolve to this class.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app's coroutine dispatchers: blocking work (storage, network, SDK calls) on the IO pool,
 * computation and the app's scopes on the default pool, and players on the main thread.
 */
class AppDispatchers {
    val io: CoroutineDispatcher = Dispatchers.IO
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val workDispatcher: CoroutineDispatcher = Dispatchers.IO
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    val scopeDispatcher: CoroutineDispatcher = Dispatchers.Default
    val dispatcher: CoroutineDispatcher = Dispatchers.Main

    companion object {
        @JvmField val instance = AppDispatchers()
    }
}

/** The names that the graph, the view models and their use cases give the app's dispatchers. */
typealias CoroutineDispatchers = AppDispatchers

typealias CoroutineDispatchers2 = AppDispatchers

/** The main-thread dispatcher that MainApplication reads at start. */
object MainDispatchers {
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
}
