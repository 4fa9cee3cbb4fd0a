/*
 * Adds a single mutable public string field to BaseHolder.
 */
package unnamed;

public final class NamedValueHolder extends BaseHolder implements ServiceMarker {

    public String value;
}
