package com.torrovo.circuit.sdk.core.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.torrovo.circuit.sdk.log.Log;

import org.json.JSONException;

/**
 * A class containing high-level wrapper methods for JSON manipulation.
 */
public final class JsonManager {

    /**
     * Log tag.
     */
    private final static String TAG = "JsonManager";

    /**
     * The regular line ending, used by {@link #formatJson(String)}.
     */
    private final static String EOL = "\r\n";

    /**
     * The shared Gson object to parse and serialize without formatting.
     */
    private final Gson mGsonBasic;

    /**
     * THe shared Gson object to parse and serialize with formatting.
     */
    private final Gson mGsonFormatted;

    /**
     * Used only by formatJson, to turn text into a tree before pretty printing.
     */
    private final JsonParser mParser;

    /**
     * Constructor.
     */
    public JsonManager() {

        // Basic Gson.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only mGsonBasic reads byte[] through ByteArrayDeserializer. mGsonFormatted has no such
        // adapter and only re-prints trees that are already parsed.
        gsonBuilder.registerTypeAdapter(byte[].class, new ByteArrayDeserializer());
        mGsonBasic = gsonBuilder.create();

        // Formatted Gson.
        GsonBuilder gsonFormatter = new GsonBuilder();
        gsonFormatter.setPrettyPrinting();
        gsonFormatter.disableHtmlEscaping();
        mGsonFormatted = gsonFormatter.create();

        // Parser.
        mParser = new JsonParser();
    }


    /**
     * Generates a JSON string using the specified object.
     *
     * @param <T> The object type.
     * @param object The object to convert to JSON.
     * @return The JSON string that was generated from the specified object.
     *
     * @throws JSONException In case the JSON could not be generated.
     */
    public <T> String createJson(T object) throws JSONException {

        try {
            return mGsonBasic.toJson(object);
        }
        catch (Exception e) {
            Log.e(TAG, e);
            // Every failure, including Gson runtime errors, reaches callers as the checked
            // JSONException. The details only appear in the log.
            throw new JSONException("Unable to serialize object");
        }
    }

    /**
     * Formats a JSON string.
     *
     * @param json The JSON string to format.
     * @return The formatted JSON string.
     *
     * @throws JSONException In case the JSON string could not be formatted.
     */
    public String formatJson(String json) throws JSONException {

        try {
            JsonElement element = mParser.parse(json);
            // The regex matches the two-character escapes backslash-r and backslash-n inside
            // string values and turns them into real line breaks. A value written as "a\r\nb"
            // therefore prints on two lines, so this output is meant for display.
            return mGsonFormatted.toJson(element).replaceAll("\\\\r\\\\n", EOL);
        }
        catch (Exception e) {
            Log.e(TAG, e);
            throw new JSONException("Unable to format object");
        }
    }

    /**
     * Parses a JSON string from JS using a {@link TypeToken}.
     *
     * @param <T> The type of the object to parse the JSON string to.
     * @param json The JSON string to parse, can be null or one of the strings 'null' or 'undefined'.
     * @param typeToken The token that specifies the type of object
     * @return The object that was parsed from the specified JSON string, or null if the argument is null or one of the strings `null' or 'undefined'.
     *
     * @throws JSONException In case the JSON string could not be parsed.
     */
    public <T> T parseJson(String json, TypeToken<T> typeToken) throws JSONException {

        // Allow null or 'undefined' arguments.
        if(json != null && !json.equals("null")  && !json.equals(JsonUtils.JSON_UNDEFINED)) {
            // Reached only for text other than null, "null" and "undefined". Those three return
            // null without calling Gson.
            try {
                return mGsonBasic.fromJson(json, typeToken.getType());
            }
            catch (Exception e) {
                Log.e(TAG, e);
                throw new JSONException("Unable to parse JSON");
            }
        }
        return null;
    }
}
