/*
 * Serializer reader that hands JSON parsing to Serializer.parse, plus two static helpers.
 */
package unnamed;

import android.util.JsonReader;

import java.util.HashMap;

public final class JsonValueReader implements Serializer.Reader {
    /**
     * Returns (start - end) * progress + startValue; for example, start 10, end 4, progress 0.5
     * and startValue 1 give 4.
     */
    public static float interpolate(float start, float end, float progress, float startValue) {
        return ((start - end) * progress) + startValue;
    }

    /**
     * Stores i under str and i2 under str2; if both keys are equal, the second value wins.
     */
    public static void putIntPair(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, IntValueFactory.INSTANCE.create(i));
        hashMap.put(str2, IntValueFactory.INSTANCE.create(i2));
    }

    @Override
    public Object readJson(JsonReader reader) {
        return Serializer.parse(reader);
    }
}
