/*
 * The default scanUnsafe answers ACTUAL with actual() and returns null for every other attribute,
 * so implementers need to supply only actual().
 */
package unnamed;

import reactor.core.Scannable;

public interface ScannableSubscriber<O> extends Scannable, ReactiveSubscription {
    ContextProvider<? super O> actual();

    @Override
    default Object scanUnsafe(Scannable.Attr attr) {
        if (attr == Scannable.Attr.ACTUAL) {
            return actual();
        }
        return null;
    }
}
