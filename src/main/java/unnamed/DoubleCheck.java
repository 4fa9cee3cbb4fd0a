package unnamed;

/**
 * Wraps a provider so that its first get() builds the value and every later one returns it; the
 * login component (ServiceLocator) scopes its shared objects with it.
 */
public final class DoubleCheck {
    private DoubleCheck() {
    }

    @SuppressWarnings("unchecked")
    public static <T> SharedValue<T> provider(final ValueProvider<T> delegate) {
        if (delegate instanceof CachedValue) {
            return (SharedValue<T>) delegate;
        }
        return new CachedValue<>(delegate);
    }

    /** A lazy handle on the provider's value, built on its first get(). */
    @SuppressWarnings("unchecked")
    public static <T> dagger.Lazy<T> lazy(final ValueProvider<T> delegate) {
        if (delegate instanceof CachedValue) {
            return (dagger.Lazy<T>) delegate;
        }
        return new CachedValue<>(delegate);
    }
}
