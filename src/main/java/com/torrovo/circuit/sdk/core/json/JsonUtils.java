package com.torrovo.circuit.sdk.core.json;

import unnamed.StringUtils;
import unnamed.StringUnescaper;

/**
 * A class containing utility methods regarding JSON values.
 */
public final class JsonUtils {

    /**
     * The JS undefined value.
     */
    public static final String JSON_UNDEFINED = "undefined";

    /**
     * The JS null value.
     */
    public static final String JSON_NULL = "null";

    /**
     * The JSON true value.
     */
    public static final String JSON_TRUE = "true";

    /**
     * The JSON false value.
     */
    public static final String JSON_FALSE = "false";

    /**
     * The JSON string quote.
     */
    private static final String QUOTE = "\"";

    /**
     * The JSON empty string.
     */
    public static final String JSON_EMPTY_STRING = "\"\"";

    /**
     *  The JSON empty array.
     */
    public static final String JSON_EMPTY_ARRAY = "[]";


    /**
     * Private constructor to avoid instantiation.
     */
    private JsonUtils() {
    }

    /**
     * Parses a JSON string value into its corresponding Java boolean value.
     * <p>
     * Any parse errors are suppressed and return the Java boolean value false.
     * </p>
     *
     * @param json A JSON string value.
     * @return The Java boolean value that corresponds to the specified JSON string.
     */
    public static boolean fromJsonBoolean(String json) {
        // Only "true", in any letter case, gives true. Null, "1", a quoted "\"true\"" and any
        // other text give false.
        return Boolean.parseBoolean(json);
    }

    /**
     * Converts a JSON string value to a Java string. Will return <b>null</b> for "null" input.
     *
     * @param javaString The JSON string value.
     * @return The JSON string value converted to a Java string.
     */
    public static String fromJsonString(String javaString) {

        // Only the bare null literal maps to null. A quoted "\"null\"" is unescaped like any other
        // value.
        if (JSON_NULL.equals(javaString)) {
            return null;
        }

        return StringUnescaper.unescape(
                1,
                1,
                javaString);
    }

    /**
     * Converts a Java boolean value to a JSON string boolean value.
     *
     * @param value The Java boolean value to convert.
     * @return The Java boolean value converted to a JSON string boolean value.
     */
    public static String toJsonBoolean(boolean value) {
        // Always one of the two bare literals, never quoted.
        return value ? JSON_TRUE : JSON_FALSE;
    }

    /**
     * Converts a Java string to a JSON string value. The result will include encapsulating double quotes.
     * Return "null" string in value is null.
     *
     * @param value The Java string value.
     * @return The Java string converted to a JSON string value.
     */
    public static String toJsonString(String value) {
        // Null becomes the unquoted literal null, which fromJsonString maps back to null, so null
        // survives the round trip.
        if(null == value) return JSON_NULL;
        return StringUtils.concat3(QUOTE, value.replace("\\", "\\\\").replace(QUOTE, "\\" + QUOTE), QUOTE);
    }
}
