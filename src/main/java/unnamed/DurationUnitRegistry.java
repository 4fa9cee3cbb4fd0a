/*
 * Maps each ChronoUnit name from NANOS to DAYS to a converter that pairs a Duration-to-Long
 * function with an adapter for that unit. The static map is filled once during class
 * initialisation, and listUnitNames renders its keys in insertion order.
 */
package unnamed;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class DurationUnitRegistry {

    public final Converter converter;

    public static final class Converter {

        public final DurationUnitAdapter unitAdjuster;

        public final Function<Duration, Long> toCount;

        /**
         * Accepts a raw Function and stores it as Function<Duration, Long> without checking its
         * actual types.
         */
        public Converter(Function toCount, DurationUnitAdapter unitAdjuster) {
            this.toCount = toCount;
            this.unitAdjuster = unitAdjuster;
        }
    }

    public DurationUnitRegistry(Converter converter) {
        this.converter = converter;
    }

    public static final LinkedHashMap<String, Converter> UNITS;

    static {
        // LinkedHashMap keeps insertion order, so iteration and listUnitNames go from NANOS up to
        // DAYS.
        UNITS = new LinkedHashMap<>();
        ChronoUnit unit = ChronoUnit.NANOS;
        UNITS.put(unit.name(), new Converter(new NanosCount(), new DurationUnitAdapter(unit)));
        unit = ChronoUnit.MICROS;
        UNITS.put(unit.name(), new Converter(new MicrosCount(), new DurationUnitAdapter(unit)));
        unit = ChronoUnit.MILLIS;
        UNITS.put(unit.name(), new Converter(new MillisCount(0), new DurationUnitAdapter(unit)));
        unit = ChronoUnit.SECONDS;
        UNITS.put(unit.name(), new Converter(new SecondsCount(), new DurationUnitAdapter(unit)));
        unit = ChronoUnit.MINUTES;
        UNITS.put(unit.name(), new Converter(new MinutesCount(0), new DurationUnitAdapter(unit)));
        unit = ChronoUnit.HOURS;
        UNITS.put(unit.name(), new Converter(new HoursCount(), new DurationUnitAdapter(unit)));
        unit = ChronoUnit.HALF_DAYS;
        UNITS.put(unit.name(), new Converter(new HalfDaysCount(), new DurationUnitAdapter(unit)));
        unit = ChronoUnit.DAYS;
        UNITS.put(unit.name(), new Converter(new DaysCount(), new DurationUnitAdapter(unit)));
    }

    /**
     * Joins the keys with a quote, comma, space, quote separator and wraps the whole in quotes,
     * giving "NANOS", "MICROS", ..., "DAYS" for the eight registered units.
     */
    public static String listUnitNames() {
        StringBuilder sb = new StringBuilder("\"");
        sb.append(UNITS.keySet().stream().collect(Collectors.joining("\", \"")));
        sb.append("\"");
        return sb.toString();
    }
}
