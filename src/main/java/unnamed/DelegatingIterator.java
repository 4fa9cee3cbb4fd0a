/*
 * Iterator that forwards hasNext and next to a replaceable delegate field; while delegate is null
 * it reports no elements, and next returns null instead of throwing.
 */
package unnamed;

import java.util.Iterator;

public final class DelegatingIterator implements Iterator<Object> {
    public Iterator<? extends Object> delegate;

    @Override // java.util.Iterator
    public final boolean hasNext() {
        Iterator<? extends Object> it = this.delegate;
        if (it != null) {
            return it.hasNext();
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Iterator<? extends Object> it = this.delegate;
        if (it != null) {
            return it.next();
        }
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removal is refused even when the delegate itself supports it.
        throw new UnsupportedOperationException("Remove operation is not supported");
    }
}
