/*
 * Function that builds a new, empty ConcurrentHashMap on each call; its argument must be a Class
 * or the cast throws.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class ConcurrentMapFactory implements Function {
    @Override
    public final Object apply(Object obj) {
        Class cls = (Class) obj;
        return new ConcurrentHashMap();
    }
}
