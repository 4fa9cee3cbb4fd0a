/*
 * Folds context elements into an accumulator: each non-copyable element is added as is, and each
 * copyable element is either merged with the matching key in contextRef or, if there is no match,
 * added directly or copied.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ContextAccumulator(
    val contextRef: Ref.ObjectRef<CoroutineContext>,
    val copyElements: Boolean
) : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
        if (element !is CopyableElement) {
            acc + element
        } else {
            val removed = contextRef.element[element.key]
            if (removed == null) {
                acc + if (copyElements) element.copyForChild() else element
            } else {
                // Removing the matched key means that, after the fold, contextRef holds only its
                // elements that had no counterpart among the folded ones.
                contextRef.element = contextRef.element.minusKey(element.key)
                acc + element.mergeForChild()
            }
        }
}
