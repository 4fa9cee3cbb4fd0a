/*
 * Declares an abstract named item with long start and end values that subclasses must supply.
 */
package unnamed;

public abstract class TimedTrack {
    public abstract long end();

    public abstract String name();

    public abstract long start();
}
