/*
 * One volatile flag: a write on any thread is seen by reads on the others.
 */
package unnamed

/**
 * Whether the app has a call in progress, as the registration manager tracks it.
 */
class ActiveCallState {
    @Volatile
    var inCall: Boolean = false
}
