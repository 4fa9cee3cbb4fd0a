/*
 * Map that also exposes a default value, typed Any?, beside its entries.
 */
package unnamed

public interface MapWithDefault<K, V> : Map<K, V> {
    public fun defaultValue(): Any?
}
