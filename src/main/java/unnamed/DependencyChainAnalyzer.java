/*
 * Recursive walks over DependencyNode links that find the extreme position reachable from a start
 * node: findMaxPosition keeps the largest and findMinPosition the smallest. Each call starts from
 * currentPosition and follows each entry of the node's k list that is a DependencyNode with a
 * different d, shifting the position by that node's f. A call returns at once when d is a b. The
 * two methods mirror each other: the max walk crosses from h to i adding j(), and the min walk
 * crosses from i to h subtracting it.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

public final class DependencyChainAnalyzer {
    public WidgetRun widgetRun;
    public ArrayList<WidgetRun> widgetRuns;

    public static long findMaxPosition(final DependencyNode dependencyNode, final long currentPosition) {
        DependencyNode node = dependencyNode;
        WidgetRun run = node.d;
        if (run instanceof androidx.constraintlayout.core.widgets.analyzer.b) {
            return currentPosition;
        }
        long result = currentPosition;
        final int size = node.k.size();
        for (int j = 0; j < size; ++j) {
            final NodeDependency dependency = (NodeDependency) node.k.get(j);
            if (dependency == null || !(dependency instanceof DependencyNode)) continue;
            DependencyNode settingsNode = (DependencyNode) dependency;
            if (settingsNode.d != run) {
                // Example: at position 10, a linked node with f of 5 is explored from 15, and the
                // larger of the two results is kept.
                result = Math.max(result, findMaxPosition(settingsNode, settingsNode.f + currentPosition));
            }
        }
        long max = result;
        if (node == run.h) {
            final long runLength = run.j();
            DependencyNode settingsNode2 = run.i;
            // With position 10 and j() of 40, the candidates are the walk from i at 50 and also 50
            // minus i.f.
            max = Math.max(Math.max(max, findMaxPosition(settingsNode2, runLength + currentPosition)), runLength + currentPosition - settingsNode2.f);
        }
        return max;
    }

    public static long findMinPosition(final DependencyNode dependencyNode, final long currentPosition) {
        DependencyNode node = dependencyNode;
        final WidgetRun run = node.d;
        if (run instanceof androidx.constraintlayout.core.widgets.analyzer.b) {
            return currentPosition;
        }
        long result = currentPosition;
        final int size = node.k.size();
        for (int j = 0; j < size; ++j) {
            final NodeDependency dependency = (NodeDependency) node.k.get(j);
            if (dependency == null || !(dependency instanceof DependencyNode)) continue;
            DependencyNode settingsNode = (DependencyNode) dependency;
            if (settingsNode.d != run) {
                result = Math.min(result, findMinPosition(settingsNode, settingsNode.f + currentPosition));
            }
        }
        long min = result;
        if (node == run.i) {
            final long runLength = run.j();
            DependencyNode settingsNode2 = run.h;
            // With position 100 and j() of 40, the walk restarts from h at 60, and 60 minus h.f is
            // also a candidate.
            min = Math.min(Math.min(min, findMinPosition(settingsNode2, currentPosition - runLength)), currentPosition - runLength - settingsNode2.f);
        }
        return min;
    }
}
