/*
 * Finds every CoroutineExceptionHandler offered through ServiceLoader, using that interface's own
 * class loader, and keeps them in a list built once with the companion.
 */
package unnamed

import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Loads the [CoroutineExceptionHandler] services.
 */
class CoroutineHandlers {
    companion object {
        @JvmField
        val exceptionHandlers: Collection<CoroutineExceptionHandler> = ServiceLoader.load(
            CoroutineExceptionHandler::class.java,
            CoroutineExceptionHandler::class.java.classLoader
        ).iterator().asSequence().toList()
    }
}
