/*
 * Holds no per-instance fields, so every SpanContext, including DEFAULT, behaves the same way.
 * equals returns true for any other SpanContext when the DEFAULT trace id, span id and options
 * each equal themselves, and hashCode and toString use only those DEFAULT constants.
 */
package unnamed;

import java.util.Arrays;

final public class SpanContext {

    public final static SpanContext DEFAULT;
    static {
        new TraceState.Builder(TraceState.Builder.EMPTY);
        // DEFAULT is made through the int constructor, which ignores its argument, just as the
        // no-argument constructor sets nothing.
        DEFAULT = new SpanContext(0);
    }

    public SpanContext() {}

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SpanContext)) {
            return false;
        }
        TraceId traceId = TraceId.DEFAULT;
        if (traceId.equals(traceId) && SpanId.DEFAULT.equals(SpanId.DEFAULT)) {
            if (TraceOptions.DEFAULT.equals(TraceOptions.DEFAULT)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{TraceId.DEFAULT, SpanId.DEFAULT, TraceOptions.DEFAULT});
    }

    @Override
    public final String toString() {
        return "SpanContext{traceId=" + TraceId.DEFAULT + ", spanId=" + SpanId.DEFAULT + ", traceOptions=" + TraceOptions.DEFAULT + "}";
    }

    public SpanContext(int i) {}
}
