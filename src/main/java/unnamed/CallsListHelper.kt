package unnamed

import com.torrovo.circuit.sdk.model.call.Call

/**
 * The calls list's helper, which the call component builds over the application context's
 * provider. It orders the list's queue of calls.
 */
class CallsListHelper(private val contextProvider: ValueProvider<*>) {
    /** The calls in the order they were established; those not yet established (ringing, being set up) after them. */
    fun sortCallQueue(calls: List<Call>): List<Call> = calls.sortedWith(compareBy(nullsLast()) { it.establishedTime })
}
