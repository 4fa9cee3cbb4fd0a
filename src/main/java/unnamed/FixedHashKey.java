/*
 * A key type with no state: every instance returns the same hash code and equals any other
 * FixedHashKey, so all instances collapse into one map or set entry.
 */
package unnamed;

import java.util.Objects;

public final class FixedHashKey {
    @Override
    public int hashCode() {
        return Objects.hash(null, null, Boolean.FALSE, Boolean.FALSE);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof FixedHashKey)) {
            return false;
        }

        FixedHashKey other = (FixedHashKey) obj;
        boolean value = "null".equals("null");
        value = value && Boolean.FALSE.equals(Boolean.FALSE);
        value = value && Boolean.FALSE.equals(Boolean.FALSE);
        return value;
    }
}
