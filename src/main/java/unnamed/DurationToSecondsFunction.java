/*
 * Maps a Duration to its whole seconds as a Long. Any other argument type fails the cast.
 */
package unnamed;

import java.time.Duration;
import java.util.function.Function;

public final class DurationToSecondsFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return Long.valueOf(((Duration) obj).getSeconds());
    }
}
