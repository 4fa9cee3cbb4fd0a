package unnamed;

import java.util.ListIterator;

/**
 * A list iterator that does not support {@code set()} or {@code add()}.
 */
public abstract class UnmodifiableListIterator<E> extends ReadOnlyIterator<E>
        implements ListIterator<E>
{

    /**
     * Both mutators always throw and are final, so subclasses cannot enable them.
     */
    @Override
    @Deprecated
    public final void add(E e)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E e)
    {
        throw new UnsupportedOperationException();
    }
}
