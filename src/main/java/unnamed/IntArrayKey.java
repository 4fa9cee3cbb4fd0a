/*
 * Key that wraps a copy of an int array so that arrays compare by content. equals checks the
 * length first, then each element in order, and hashCode hashes the same stored values, so keys
 * that are equal get equal hashes.
 */
package unnamed;

public final class IntArrayKey {
    public final int[] values;

    public IntArrayKey(int[] values) {
        // The clone keeps later changes to the caller's array from altering equality or the hash.
        // A null array throws NullPointerException here.
        this.values = (int[]) values.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntArrayKey)) {
            return false;
        }
        int[] other = ((IntArrayKey) obj).values;
        int[] own = this.values;
        if (own.length != other.length) {
            return false;
        }
        for (int i = 0; i < own.length; i++) {
            if (own[i] != other[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ArrayUtils4.hashInts(this.values);
    }
}
