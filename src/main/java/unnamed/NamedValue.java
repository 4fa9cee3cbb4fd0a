/*
 * Renders name=value text. The value part comes from the values list joined with commas when that
 * list is set, and from value otherwise.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Objects;

public final class NamedValue {

    public final String name;

    public final String value;

    public LinkedList values;

    public volatile String cachedValue;

    public NamedValue(final String name, final String value) {
        super();
        this.name = Objects.requireNonNull(name, "'name' cannot be null.");
        this.value = value;
    }

    @Override
    public final String toString() {
        // Nothing here resets the cache, so later changes to values go unseen. For example, values
        // [a, b] renders as name=a,b, and with both sources null it prints name=null.
        if (this.cachedValue == null) {
            final LinkedList values = this.values;
            if (values == null) {
                this.cachedValue = this.value;
            }
            else {
                this.cachedValue = String.join(",", values);
            }
        }
        return this.name + "=" + this.cachedValue;
    }
}
