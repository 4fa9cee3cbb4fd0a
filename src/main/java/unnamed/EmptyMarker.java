/*
 * Provides one shared empty instance through a nested concrete subclass.
 */
package unnamed;

public abstract class EmptyMarker {
    public static final EmptyMarkerImpl empty = new EmptyMarkerImpl();

    public static final class EmptyMarkerImpl extends EmptyMarker {
    }
}
