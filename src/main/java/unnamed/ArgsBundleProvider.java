/*
 * Builds an Android Bundle from the pairs of the map returned by kotlin.collections.a.f(), lets
 * holder.c.b add to it, and returns it only when it ends up non-empty.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public final class ArgsBundleProvider implements tx2 {

    public final v86 holder;

    public ArgsBundleProvider(v86 argsHolder) {
        this.holder = argsHolder;
    }

    @Override
    public Object invoke() {
        Map map = kotlin.collections.a.f();
        Pair[] pairs;
        // An empty map gives a zero-length pair array, so w50.a is called with no pairs instead of
        // walking an empty entry set.
        if (map.isEmpty()) {
            pairs = new Pair[0];
        } else {
            ArrayList list = new ArrayList(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                list.add(new Pair(entry.getKey(), entry.getValue()));
            }
            pairs = (Pair[]) list.toArray(new Pair[0]);
        }
        Bundle bundle = w50.a(Arrays.copyOf(pairs, pairs.length));
        holder.c.b(bundle);
        // Callers get null rather than an empty Bundle when neither the map nor holder.c.b put
        // anything in it.
        if (bundle.isEmpty()) {
            return null;
        }
        return bundle;
    }
}
