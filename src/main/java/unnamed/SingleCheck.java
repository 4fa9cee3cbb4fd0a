/*
 * Wraps a provider so that its first value is kept for every later get, null included thanks to
 * the UNINITIALIZED sentinel; provider is the only way to build one.
 */
package unnamed;

/**
 * A provider that keeps the first value its delegate gives, without locking: two threads asking at
 * once may both build one, and one of them is kept.
 */
public final class SingleCheck<T> implements SharedValue<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile ValueProvider<T> delegate;
    private volatile Object instance = UNINITIALIZED;

    private SingleCheck(final ValueProvider<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object local = instance;
        if (local == UNINITIALIZED) {
            final ValueProvider<T> source = delegate;
            if (source == null) {
                local = instance;
            } else {
                local = source.get();
                instance = local;
                // Writing instance before clearing delegate lets a thread that reads delegate as
                // null rely on the volatile order to see instance.
                delegate = null;
            }
        }
        return (T) local;
    }

    public static <T> SharedValue<T> provider(final ValueProvider<T> delegate) {
        // Delegates that already cache are returned unwrapped.
        if (delegate instanceof SingleCheck || delegate instanceof CachedValue) {
            return (SharedValue<T>) delegate;
        }
        return new SingleCheck<>(delegate);
    }
}
