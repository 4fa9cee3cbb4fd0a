/*
 * Wraps a LegacyMarker so that equality and hashing defer entirely to it.
 */
package unnamed;

@Deprecated
public class DelegatingHolder implements Holder {
    public final LegacyMarker delegate;

    public DelegatingHolder(LegacyMarker delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else {
            // Unwraps another holder, so two wrappers compare by their delegates, and a bare
            // object can equal a wrapper whose delegate accepts it.
            return delegate.equals(o instanceof DelegatingHolder ? ((DelegatingHolder) o).delegate : o);
        }
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }
}
