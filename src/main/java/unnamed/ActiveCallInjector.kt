/*
 * One process-wide mutable slot, null until set; every reader gets the last component assigned.
 */
package unnamed

/**
 * Keeps the call screens' component (ActiveCallViewModelFactory2): the first of the call
 * activity, its fragments and dialogs to start builds it from the app's CoreComponent, the others
 * reuse it.
 */
object ActiveCallInjector {
    @JvmField
    var component: ActiveCallViewModelFactory2? = null
}
