/*
 * Pairs a plain readiness query with a suspending check of a prerequisite string and a condition.
 */
package unnamed

interface SuspendValidator
{
    fun isReady(): Boolean
    suspend fun check(prerequisite: String, condition: Boolean): Any?
}
