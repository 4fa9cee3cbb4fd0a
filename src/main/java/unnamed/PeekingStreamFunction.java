/*
 * Wraps a function that returns a stream, so every returned stream passes each element to a new
 * LoggingConsumer through peek, lazily as the stream is consumed.
 */
package unnamed;

import java.util.function.Function;
import java.util.stream.Stream;

public final class PeekingStreamFunction implements Function {
    public final Function streamMapper;

    public PeekingStreamFunction(Function function) {
        this.streamMapper = function;
    }

    @Override
    public final Object apply(Object obj) {
        return ((Stream) this.streamMapper.apply(obj)).peek(new LoggingConsumer());
    }
}
