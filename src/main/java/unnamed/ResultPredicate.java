/*
 * Accepts a PropertyAccessorBase exactly when its isSet returns true.
 */
package unnamed;

import java.util.function.Predicate;

public final class ResultPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((PropertyAccessorBase) obj).isSet();
    }
}
