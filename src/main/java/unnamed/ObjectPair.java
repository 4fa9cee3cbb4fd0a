/*
 * Holds two object references fixed at construction.
 */
package unnamed;

@Deprecated
public final class ObjectPair {

    public final Object first;

    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
