package unnamed;

import kotlin.coroutines.CoroutineContext;

// Adds each element to the accumulated context, using the copy of copyable elements.
public final class CoroutineContextFolder implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineContext coroutineContext = (CoroutineContext) obj;
        CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
        if (element2 instanceof CopyableContextElement) {
            return coroutineContext.plus(((CopyableContextElement) element2).copyForChild());
        }
        return coroutineContext.plus(element2);
    }
}
