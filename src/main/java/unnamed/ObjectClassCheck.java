/*
 * Casts the argument to EventRecorder and calls getClass, so null or any other type throws.
 */
package unnamed;

public final class ObjectClassCheck implements Bundler.Listener {
    @Override
    public final void invoke(Object obj) {
        ((EventRecorder) obj).getClass();
    }
}
