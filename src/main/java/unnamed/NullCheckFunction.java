/*
 * Returns Boolean true for a null argument and false for any other value.
 */
package unnamed;

public final class NullCheckFunction implements ActionHandler2 {
    @Override
    public final Object invoke(Object value) {
        return Boolean.valueOf(value == null);
    }
}
