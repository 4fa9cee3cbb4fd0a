/*
 * Returns null for every Item; a null or non-Item argument throws.
 */
package unnamed;

import java.util.function.Function;

public final class NoOpFunction implements Function {

    @Override
    public final Object apply(Object obj) {

        ((Item) obj).getClass();
        return null;
    }
}
