package unnamed;

/**
 * Always returns null; calling it only forces ValueHolder to initialise.
 */
public final class NullSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        // Reading the field makes sure ValueHolder is initialised
        HolderValue value = ValueHolder.value;
        return null;
    }
}
