/*
 * Folding function that checks an emission happens in a context matching the collector's
 * collectContext. Each call compares one element of the emitting context with the collector's
 * element under the same key. It returns the running count plus one on a match and
 * Integer.MIN_VALUE on a mismatch. For the key in kotlinx.coroutines.h.a.b, the emitting element
 * is first walked up through its parents, and a different ancestor throws IllegalStateException.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.internal.SafeCollector;

public final class FlowInvariantChecker implements TwoArgFunction {
    public final SafeCollector collector;

    public FlowInvariantChecker(SafeCollector safeCollector) {
        this.collector = safeCollector;
    }

    @Override
    public final Object invoke(Object countArg, Object elementArg) {
        int result;
        int count = (Integer) countArg;
        CoroutineContext.Element element = (CoroutineContext.Element) elementArg;
        CoroutineContext.Key<?> key = element.getKey();
        SafeCollector safeCollector = this.collector;
        CoroutineContext.Element collectElement = safeCollector.collectContext.get(key);
        // For this one key, matching means shared ancestry rather than plain identity.
        if (key == kotlinx.coroutines.h.a.b) {
            kotlinx.coroutines.h collectJob = (kotlinx.coroutines.h) collectElement;
            kotlinx.coroutines.h emitJob = (kotlinx.coroutines.h) element;
            // Climb through scope coroutines until the collecting job or a job of another kind is reached
            while (true) {
                // Running out of parents ends the climb with null.
                if (emitJob == null) {
                    emitJob = null;
                    break;
                }
                // The climb stops at the collector's element or at any element that is not a
                // CancellableContinuationBase.
                if (emitJob == collectJob || !(emitJob instanceof CancellableContinuationBase)) {
                    break;
                }
                CancellableContinuationBase scopeCoroutine = (CancellableContinuationBase) emitJob;
                // The parent handle is read through kotlinx.coroutines.i.c_3; if there is none,
                // the climb ends with null.
                ParentHandle parentHandle = (ParentHandle) kotlinx.coroutines.i.c_3.get(scopeCoroutine);
                if (parentHandle != null) {
                    emitJob = parentHandle.getParent();
                    continue;
                }
                emitJob = null;
            }
            // After the climb, emitJob is the collector's element, null, or some other element,
            // and only the first passes; when both are null, the check also passes.
            if (emitJob != collectJob) {
                throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emitJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
            }
            // The key counts as a match only when the collector has an element for it.
            result = collectJob != null ? count + 1 : count;
        } else {
            if (element != collectElement) {
                // A differing element returns Integer.MIN_VALUE in place of a count.
                return Integer.MIN_VALUE;
            }
            result = count + 1;
        }
        return Integer.valueOf(result);
    }
}
