/*
 * Declares sampling statistics types. SamplingCounts exposes latency and error count maps.
 * DefaultSpanStats keeps an entry set, and when the class loads it builds a vs from unmodifiable
 * copies of two empty maps.
 */
package unnamed;

import io.opencensus.trace.Status;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class SpanSamplingStats {

  public abstract static class SamplingCounts {
    public abstract Map<Status.CanonicalCode, Integer> latencyCounts();

    public abstract Map<Object, Integer> errorCounts();
  }

  public static final class DefaultSpanStats extends SpanSamplingStats {
    public final HashSet entries = new HashSet<>();

    static {
      Map latencyCounts = Collections.emptyMap();
      Map errorCounts = Collections.emptyMap();
      fq7.a(latencyCounts, "numbersOfLatencySampledSpans");
      // Each map is passed to fq7.a with its field name, then copied into a HashMap and wrapped as
      // unmodifiable before going to vs.
      Map latencyCopy = Collections.unmodifiableMap(new HashMap<>(latencyCounts));
      fq7.a(errorCounts, "numbersOfErrorSampledSpans");
      Map errorCopy = Collections.unmodifiableMap(new HashMap<>(errorCounts));
      new vs(latencyCopy, errorCopy);
    }
  }
}
