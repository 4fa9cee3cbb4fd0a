/*
 * A coroutine context element that can rebind to a context and resume.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ContinuationElement<S> : CoroutineContext.Element {

    fun withContext(context: CoroutineContext): S

    fun resumeWith(result: Any?)
}
