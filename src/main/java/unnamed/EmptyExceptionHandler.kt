/*
 * Coroutine context element registered under the CoroutineExceptionHandler key, whose Y0 override
 * has an empty body that ignores both the throwable and the context.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class EmptyExceptionHandler() : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    @Volatile
    private var _preHandler: Any? = this

    override fun Y0(exception: Throwable, context: CoroutineContext) {

    }
}
