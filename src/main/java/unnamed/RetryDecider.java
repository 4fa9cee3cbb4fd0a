/*
 * Retry policy that hands every decision to a static method on RetryOptions, passing the delay,
 * execution count, request and response.
 */
package unnamed;

import com.microsoft.graph.httpcore.middlewareoption.IShouldRetry;
import com.microsoft.graph.httpcore.middlewareoption.RetryOptions;

public final class RetryDecider implements IShouldRetry {
    @Override
    public final boolean shouldRetry(long delay, int executionCount, Request request, Response response) {
        return RetryOptions.a(delay, executionCount, request, response);
    }
}
