/*
 * One global mutable slot, null until set; readers get whatever was assigned last.
 */
package unnamed

/**
 * Keeps the login screens' component ([ServiceLocator]) once the first of them has built it, so
 * the login activity and its fragments share one.
 */
object AppComponentHolder {
    var component: ServiceLocator? = null
}
