package unnamed;

import java.util.Collections;
import java.util.Set;

public class SingletonSets {

    public static final SingletonSets instance = new SingletonSets();
    public static final Object sentinel = new Object();

    /**
     * Returns an immutable set that holds only {@code o}.
     */
    public static Set singletonSetOf(Object o) {
        // Adding or removing throws UnsupportedOperationException; a null element is allowed.
        Set set = Collections.singleton(o);
        Intrinsics.e(set, "singleton(...)");
        return set;
    }
}
