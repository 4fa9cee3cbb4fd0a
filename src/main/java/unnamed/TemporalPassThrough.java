/*
 * BiFunction that returns the given Temporal unchanged. The zone argument never affects the
 * result, so no zone conversion happens here.
 */
package unnamed;

import com.fasterxml.jackson.datatype.jsr310.deser.InstantDeserializer;

import java.time.ZoneId;
import java.time.temporal.Temporal;
import java.util.function.BiFunction;
import java.util.regex.Pattern;

public final class TemporalPassThrough implements BiFunction<Temporal,ZoneId,Temporal> {
    @Override
    public final Temporal apply(Temporal temporal, ZoneId zone) {
        Pattern pattern = InstantDeserializer.b;
        return temporal;
    }
}
