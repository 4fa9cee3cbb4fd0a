package unnamed

/**
 * The app's coroutine scope, which the object graph builds once as [CoroutineScopeHolder].
 */
typealias ApplicationCoroutineScope = CoroutineScopeHolder
