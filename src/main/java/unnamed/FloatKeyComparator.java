/*
 * Orders key frames by ascending float key; Float.compare places NaN after every other value.
 */
package unnamed;

import java.util.Comparator;

public final class FloatKeyComparator implements Comparator<KeyFrames.KeyFrame> {
    @Override // java.util.Comparator
    public final int compare(KeyFrames.KeyFrame first, KeyFrames.KeyFrame second) {
        return Float.compare(first.key, second.key);
    }
}
