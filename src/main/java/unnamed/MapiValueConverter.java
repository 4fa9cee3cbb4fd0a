/*
 * Converts between MAPI property values and their string forms. CONVERTERS holds a factory that
 * maps each listed MapiPropertyType to an entry with its Java element class, an array flag and,
 * for some types, a parser and formatter. DATE_CONVERTER and INTEGER_CONVERTER are string parsers
 * plugged into the SystemTime entries and the scalar Integer entry. convert goes through that map
 * to format a value, while the date parser reports one kind of failure through LOG before
 * rethrowing.
 */
package unnamed;

import android.org.apache.commons.logging.Log;
import android.org.apache.commons.logging.LogFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import microsoft.exchange.webservices.data.core.enumeration.property.MapiPropertyType;
import microsoft.exchange.webservices.data.misc.MapiTypeConverterMap;

public final class MapiValueConverter {
    /**
     * Parses a date-time string into a java.util.Date using one of three SimpleDateFormat
     * patterns, chosen by tests on how the string ends. The quoted letters in each pattern are
     * matched as literal characters, not as zone designators, so the fields are read in the JVM's
     * default time zone.
     */
    public static final ValueConverter DATE_CONVERTER = new ValueConverter() {
        @Override
        public final Object convert2(Object obj) {
            String str = (String) obj;
            String concat = StringUtils.concat3("Date String ", str, " not in valid UTC/local format");
            // parse starts out as the error message, but every branch below either reassigns it
            // with a parsed Date or throws, so that message is never returned.
            Object parse = concat;
            // A fresh SimpleDateFormat is built on each call; the class keeps mutable parse state,
            // so one instance shared across threads through this static converter would not work
            // reliably.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            if (str.endsWith("")) {
                try {
                    parse = format.parse(str);
                } catch (ParseException e) {
                    // The retry keeps only the first ten characters, the length of a yyyy-MM-dd
                    // prefix; a string shorter than that makes substring throw
                    // StringIndexOutOfBoundsException, which escapes in place of
                    // IllegalArgumentException.
                    String substring = str.substring(0, 10);
                    try {
                        parse = format.parse(substring + "");
                    } catch (ParseException unused) {
                        // Both the log entry and the thrown exception carry the first
                        // ParseException e, not the retry's, and the exception's message names the
                        // input string.
                        MapiValueConverter.LOG.error(e);
                        throw new IllegalArgumentException(concat, e);
                    }
                }
            } else if (str.endsWith("")) {
                DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'z'");
                try {
                    parse = format2.parse(str);
                } catch (ParseException e2) {
                    // Failures on this branch and the next are not logged; the ParseException is
                    // wrapped directly as the cause.
                    throw new IllegalArgumentException(e2);
                }
            } else {
                // DateFormat.parse(String) stops after the last matched field and ignores any
                // trailing text, so extra characters after the seconds still parse.
                DateFormat format3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    parse = format3.parse(str);
                } catch (ParseException e3) {
                    throw new IllegalArgumentException(e3);
                }
            }
            return parse;
        }
    };
    /**
     * Parses a trimmed integer string, so " 42 " gives Integer 42; text that doesn't parse, such
     * as "4.2" or the out-of-range "3000000000", comes back as the original untrimmed String, so
     * callers may receive either type. A null input fails in trim with NullPointerException.
     */
    public static final ValueConverter INTEGER_CONVERTER = new ValueConverter() {
        @Override
        public final Object convert2(Object obj) {
            String str = (String) obj;
            try {
                return Integer.valueOf(Integer.parseInt(str.trim()));
            } catch (NumberFormatException unused) {
                return str;
            }
        }
    };
    /**
     * The factory reads DATE_CONVERTER and INTEGER_CONVERTER, which are assigned earlier in
     * static-initializer order, so both are set whenever it runs. Array types reuse their scalar's
     * element class and set isArray; entries given no parser or formatter keep whatever
     * MapiConverterEntry's constructor leaves in those fields.
     */
    public static final LazyInstance<MapiTypeConverterMap> CONVERTERS = new LazyInstance<>(new InstanceFactory2() {
        @Override
        public final Object createInstance() {
            // Twenty-six entries are put below, one per MapiPropertyType listed, in scalar and
            // array pairs.
            MapiTypeConverterMap mapiTypeConverterMap = new MapiTypeConverterMap();
            MapiPropertyType mapiPropertyType = MapiPropertyType.ApplicationTime;
            MapiConverterEntry entry = new MapiConverterEntry(Double.class);
            mapiTypeConverterMap.put(mapiPropertyType, entry);
            MapiPropertyType mapiPropertyType2 = MapiPropertyType.ApplicationTimeArray;
            MapiConverterEntry entry2 = new MapiConverterEntry(Double.class);
            // Only isArray separates ApplicationTimeArray's entry from ApplicationTime's.
            entry2.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType2, entry2);
            MapiPropertyType mapiPropertyType3 = MapiPropertyType.Binary;
            // Binary data is typed as the boxed Byte[] array class, with BinaryParser and
            // BinaryFormatter set as its parser and formatter.
            MapiConverterEntry entry3 = new MapiConverterEntry(Byte[].class);
            entry3.parser = BinaryParser.INSTANCE;
            entry3.formatter = BinaryFormatter.INSTANCE;
            mapiTypeConverterMap.put(mapiPropertyType3, entry3);
            MapiPropertyType mapiPropertyType4 = MapiPropertyType.BinaryArray;
            MapiConverterEntry entry4 = new MapiConverterEntry(Byte[].class);
            entry4.parser = BinaryParser.INSTANCE;
            entry4.formatter = BinaryFormatter.INSTANCE;
            entry4.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType4, entry4);
            MapiPropertyType mapiPropertyType5 = MapiPropertyType.Boolean;
            MapiConverterEntry entry5 = new MapiConverterEntry(Boolean.class);
            entry5.parser = MiscConverters.instance;
            entry5.formatter = BooleanFormatter.INSTANCE;
            mapiTypeConverterMap.put(mapiPropertyType5, entry5);
            MapiPropertyType mapiPropertyType6 = MapiPropertyType.CLSID;
            MapiConverterEntry entry6 = new MapiConverterEntry(UUID.class);
            entry6.parser = UuidParser.INSTANCE;
            entry6.formatter = UuidFormatter.INSTANCE;
            mapiTypeConverterMap.put(mapiPropertyType6, entry6);
            MapiPropertyType mapiPropertyType7 = MapiPropertyType.CLSIDArray;
            MapiConverterEntry entry7 = new MapiConverterEntry(UUID.class);
            entry7.parser = UuidParser.INSTANCE;
            entry7.formatter = UuidFormatter.INSTANCE;
            entry7.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType7, entry7);
            MapiPropertyType mapiPropertyType8 = MapiPropertyType.Currency;
            MapiConverterEntry entry8 = new MapiConverterEntry(Long.class);
            mapiTypeConverterMap.put(mapiPropertyType8, entry8);
            MapiPropertyType mapiPropertyType9 = MapiPropertyType.CurrencyArray;
            MapiConverterEntry entry9 = new MapiConverterEntry(Long.class);
            entry9.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType9, entry9);
            MapiPropertyType mapiPropertyType10 = MapiPropertyType.Double;
            MapiConverterEntry entry10 = new MapiConverterEntry(Double.class);
            mapiTypeConverterMap.put(mapiPropertyType10, entry10);
            MapiPropertyType mapiPropertyType11 = MapiPropertyType.DoubleArray;
            MapiConverterEntry entry11 = new MapiConverterEntry(Double.class);
            entry11.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType11, entry11);
            MapiPropertyType mapiPropertyType12 = MapiPropertyType.Error;
            MapiConverterEntry entry12 = new MapiConverterEntry(Integer.class);
            mapiTypeConverterMap.put(mapiPropertyType12, entry12);
            MapiPropertyType mapiPropertyType13 = MapiPropertyType.Float;
            MapiConverterEntry entry13 = new MapiConverterEntry(Float.class);
            mapiTypeConverterMap.put(mapiPropertyType13, entry13);
            MapiPropertyType mapiPropertyType14 = MapiPropertyType.FloatArray;
            MapiConverterEntry entry14 = new MapiConverterEntry(Float.class);
            entry14.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType14, entry14);
            MapiPropertyType mapiPropertyType15 = MapiPropertyType.Integer;
            MapiConverterEntry entry15 = new MapiConverterEntry(Integer.class);
            // Only this scalar Integer entry gets INTEGER_CONVERTER, so its parsed values can be
            // an Integer or, for unparseable text, the original String.
            entry15.parser = MapiValueConverter.INTEGER_CONVERTER;
            mapiTypeConverterMap.put(mapiPropertyType15, entry15);
            MapiPropertyType mapiPropertyType16 = MapiPropertyType.IntegerArray;
            MapiConverterEntry entry16 = new MapiConverterEntry(Integer.class);
            entry16.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType16, entry16);
            MapiPropertyType mapiPropertyType17 = MapiPropertyType.Long;
            MapiConverterEntry entry17 = new MapiConverterEntry(Long.class);
            mapiTypeConverterMap.put(mapiPropertyType17, entry17);
            MapiPropertyType mapiPropertyType18 = MapiPropertyType.LongArray;
            MapiConverterEntry entry18 = new MapiConverterEntry(Long.class);
            entry18.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType18, entry18);
            MapiPropertyType mapiPropertyType19 = MapiPropertyType.Object;
            MapiConverterEntry entry19 = new MapiConverterEntry(String.class);
            entry19.parser = StringParser.INSTANCE;
            mapiTypeConverterMap.put(mapiPropertyType19, entry19);
            MapiPropertyType mapiPropertyType20 = MapiPropertyType.ObjectArray;
            MapiConverterEntry entry20 = new MapiConverterEntry(String.class);
            entry20.parser = StringParser.INSTANCE;
            entry20.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType20, entry20);
            MapiPropertyType mapiPropertyType21 = MapiPropertyType.Short;
            MapiConverterEntry entry21 = new MapiConverterEntry(Short.class);
            mapiTypeConverterMap.put(mapiPropertyType21, entry21);
            MapiPropertyType mapiPropertyType22 = MapiPropertyType.ShortArray;
            MapiConverterEntry entry22 = new MapiConverterEntry(Short.class);
            entry22.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType22, entry22);
            MapiPropertyType mapiPropertyType23 = MapiPropertyType.String;
            MapiConverterEntry entry23 = new MapiConverterEntry(String.class);
            entry23.parser = StringParser.INSTANCE;
            mapiTypeConverterMap.put(mapiPropertyType23, entry23);
            MapiPropertyType mapiPropertyType24 = MapiPropertyType.StringArray;
            MapiConverterEntry entry24 = new MapiConverterEntry(String.class);
            entry24.parser = StringParser.INSTANCE;
            entry24.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType24, entry24);
            MapiPropertyType mapiPropertyType25 = MapiPropertyType.SystemTime;
            MapiConverterEntry entry25 = new MapiConverterEntry(Date.class);
            // Parsing goes through DATE_CONVERTER while formatting goes through
            // EmptyArrays.DATE_FORMATTER, two separate objects.
            entry25.parser = MapiValueConverter.DATE_CONVERTER;
            entry25.formatter = EmptyArrays.DATE_FORMATTER;
            mapiTypeConverterMap.put(mapiPropertyType25, entry25);
            MapiPropertyType mapiPropertyType26 = MapiPropertyType.SystemTimeArray;
            MapiConverterEntry entry26 = new MapiConverterEntry(Date.class);
            entry26.parser = MapiValueConverter.DATE_CONVERTER;
            entry26.formatter = EmptyArrays.DATE_FORMATTER;
            entry26.isArray = true;
            mapiTypeConverterMap.put(mapiPropertyType26, entry26);
            return mapiTypeConverterMap;
        }
    });
    /**
     * LOG is assigned after the converters, but DATE_CONVERTER reads it only inside convert2,
     * after class initialization has finished.
     */
    public static final Log LOG = LogFactory.getLog(MapiValueConverter.class);

    // Formats a value of the given MAPI type as a string; null gives an empty string.
    public static String convert(MapiPropertyType mapiPropertyType, Object obj) {
        // This check runs before the map lookup, so a null value gives "" even for a type with no
        // entry.
        if (obj == null) {
            return "";
        }
        // A type with no entry makes get return null, so the format call throws
        // NullPointerException.
        return ((Map<MapiPropertyType, MapiConverterEntry>) CONVERTERS.getValue()).get(mapiPropertyType).formatter.format(obj);
    }
}
