/*
 * Two static helpers: a read-only snapshot of a HashMap, and a string length plus an offset.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapUtils {

    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static int combinedLength(int offset, String str) {
        // String.valueOf turns null into "null", so combinedLength(2, null) returns 6.
        return String.valueOf(str).length() + offset;
    }
}
