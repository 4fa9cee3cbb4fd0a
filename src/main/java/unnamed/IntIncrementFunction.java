package unnamed;

/**
 * Fold step that counts elements: starting at 0, three elements give 3.
 */
public final class IntIncrementFunction implements TwoArgFunction {
    @Override
    public final Object invoke(Object value, Object element) {
        int intValue = (Integer) value;
        // The element is only checked for its type; each one adds one to the count.
        kotlin.coroutines.d.a contextElement = (kotlin.coroutines.d.a) element;
        int i = intValue + 1;
        return Integer.valueOf(i);
    }
}
