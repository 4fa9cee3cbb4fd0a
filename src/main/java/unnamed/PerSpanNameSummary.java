/*
 * Immutable value holding, for one span name, counts of latency-sampled spans and counts of
 * error-sampled spans by status code. Both maps are required, and equality, hashing and text are
 * all derived from them.
 */
package unnamed;

import io.opencensus.trace.Status;

import java.util.Map;

public final class PerSpanNameSummary extends SpanStore.SpanNameSummary
{

    /**
     * Rejects a null map with a NullPointerException that names the parameter; the maps are stored
     * as given.
     */
    public PerSpanNameSummary(
        final Map<Object, Integer> numbersOfLatencySampledSpans,
        final Map<Status.CanonicalCode, Integer> numbersOfErrorSampledSpans)
    {
        if (numbersOfLatencySampledSpans == null)
        {
            throw new NullPointerException("Null numbersOfLatencySampledSpans");
        }
        this.latencySampledSpanCounts = numbersOfLatencySampledSpans;
        if (numbersOfErrorSampledSpans == null)
        {
            throw new NullPointerException("Null numbersOfErrorSampledSpans");
        }
        this.errorSampledSpanCounts = numbersOfErrorSampledSpans;
    }

    @Override
    public Map<Status.CanonicalCode, Integer> errorCounts()
    {
        return errorSampledSpanCounts;
    }

    @Override
    public Map<Object, Integer> latencyCounts()
    {
        return latencySampledSpanCounts;
    }

    public final Map<Object, Integer> latencySampledSpanCounts;

    public final Map<Status.CanonicalCode, Integer> errorSampledSpanCounts;

    @Override
    public boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }
        // Compares through the accessors, so any SpanNameSummary with equal maps is equal,
        // whatever its class.
        if (o instanceof SpanStore.SpanNameSummary)
        {
            final SpanStore.SpanNameSummary that = (SpanStore.SpanNameSummary)o;
            return (this.latencySampledSpanCounts.equals(that.latencyCounts()))
                && (this.errorSampledSpanCounts.equals(that.errorCounts()));
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Multiplies by 1000003 and XORs in each map's hash in turn, so the latency and error maps
        // contribute in a fixed order.
        int h = 1;
        h *= 1000003;
        h ^= latencySampledSpanCounts.hashCode();
        h *= 1000003;
        h ^= errorSampledSpanCounts.hashCode();
        return h;
    }

    @Override
    public String toString()
    {
        // The labels use the constructor parameter names, not the field names.
        return "PerSpanNameSummary{"
            + "numbersOfLatencySampledSpans=" + latencySampledSpanCounts + ", "
            + "numbersOfErrorSampledSpans=" + errorSampledSpanCounts
            + "}";
    }

}
