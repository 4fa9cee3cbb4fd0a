/*
 * Stores the handle cast to FunctionReferenceImpl; any other handle type throws
 * ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

abstract class FunctionReferenceWrapper(
    function: FunctionHandle
) {

    @JvmField
    val reference: FunctionReferenceImpl = function as FunctionReferenceImpl
}
