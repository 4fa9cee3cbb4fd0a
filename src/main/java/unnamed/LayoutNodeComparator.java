/*
 * Sorts LayoutNode objects in ascending order by a float read through x0.p.w0, using
 * Float.compare. When the floats are equal, the result of rn3.h on the two nodes' J() values
 * breaks the tie.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import java.util.Comparator;

public final class LayoutNodeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        LayoutNode left = (LayoutNode) first;
        LayoutNode right = (LayoutNode) second;
        float leftZ = left.x0.p.w0;
        float rightZ = right.x0.p.w0;

        if (leftZ == rightZ) {
            return rn3.h(left.J(), right.J());
        }

        return Float.compare(leftZ, rightZ);
    }
}
