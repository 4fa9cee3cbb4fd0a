/*
 * Stores the first emitted value in resultRef and aborts collection, so later values never arrive.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

class ValueCollector(
    val resultRef: Ref.ObjectRef<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        resultRef.element = value
        throw AbortFlowException(this)
    }
}
