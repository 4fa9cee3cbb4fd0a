/*
 * Two-argument function that ignores the saver scope and returns the holder's value field
 * unchanged; the scope is still cast, so a scope of another type throws ClassCastException.
 */
package unnamed;

public final class ValueExtractor2 implements Function2 {
    @Override
    public final Object invoke(Object scope, Object holder) {
        StateSaverScope saverScope = (StateSaverScope) scope;
        return ((ValueHolder) holder).value;
    }
}
