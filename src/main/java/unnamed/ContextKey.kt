/*
 * Singleton coroutine context key under which a KeyedElement is stored and looked up.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ContextKey : CoroutineContext.Key<KeyedElement>
