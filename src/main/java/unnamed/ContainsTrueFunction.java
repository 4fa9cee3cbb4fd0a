/*
 * Maps a List to whether it contains Boolean.TRUE; a non-List argument throws ClassCastException.
 */
package unnamed;

import java.util.List;

public final class ContainsTrueFunction implements Transformer {
    @Override
    public final Object apply(final Object o) {
        return ((List)o).contains(true);
    }
}
