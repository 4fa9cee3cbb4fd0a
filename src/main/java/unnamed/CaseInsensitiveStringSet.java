/*
 * A String set view over a HashSet whose contains also accepts a query when the query's lower-case
 * form is stored.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;

public final class CaseInsensitiveStringSet extends AbstractSet<String> {

    public final HashSet values;
    public static final int DEFAULT_FLAGS = 0;

    public CaseInsensitiveStringSet(HashSet values) {
        this.values = values;
    }

    @Override
    public final boolean contains(Object obj) {
        // For example, with "abc" stored, "abc" matches directly and "ABC" matches through its
        // lower-case form, but with "ABC" stored, "abc" does not match.
        String str2 = (String) obj;
        if (this.values.contains(str2)) {
            return true;
        }
        String lowerCase = str2.toLowerCase();
        // When toLowerCase returns the same instance, the second lookup would repeat the first
        // one, so false is returned directly.
        return (lowerCase == str2 || !this.values.contains(lowerCase)) ? false : true;
    }

    @Override
    public final Iterator<String> iterator() {
        return this.values.iterator();
    }

    @Override
    public final int size() {
        return this.values.size();
    }
}
