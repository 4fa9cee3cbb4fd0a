/*
 * Saver step that ignores the saver context and returns the given value as it is.
 */
package unnamed;

/**
 * Returns its second argument unchanged.
 */
public final class SecondArgumentSelector implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaverContext saverContext = (SaverContext) obj;
        return obj2;
    }
}
