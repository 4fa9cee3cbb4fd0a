/*
 * Immutable holder pairing a Throwable with two associated values.
 */
package unnamed;

public final class ErrorTriple {
    public final Object second;
    public final Throwable error;
    public final Object first;

    public ErrorTriple(Throwable error, Object first, Object second) {
        this.error = error;
        this.first = first;
        this.second = second;
    }
}
