package unnamed;

/**
 * Adds no members or behaviour of its own to Listener.
 */
public final class NoOpListener implements Listener {
    // Do nothing
}
