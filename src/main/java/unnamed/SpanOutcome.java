/*
 * Abstract result of a span, reporting whether it was sampled and its OpenCensus Status, and
 * DEFAULT_VALUE is 0.
 */
package unnamed;

import io.opencensus.trace.Status;

public abstract class SpanOutcome {
    public static final int DEFAULT_VALUE;

    public abstract boolean isSampled();

    public abstract Status getStatus();

    static {
        DEFAULT_VALUE = 0;
        new SpanOptions(false, null);
    }
}
