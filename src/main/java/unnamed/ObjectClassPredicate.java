/*
 * Accepts only the MatchedClass class object, compared by reference; null fails, and a non-Class
 * argument throws ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

public final class ObjectClassPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return (Class) obj == MatchedClass.class;
    }
}
