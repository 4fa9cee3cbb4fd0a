/*
 * Holds a name with one or more string values and renders them as name:value1,value2, joining the
 * values on first use and caching the result.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class NamedValues {

    public final String name;

    public final LinkedList<String> values;

    /**
     * The cached join is never reset, so values added after the first joinValues or toString call
     * do not appear in the output.
     */
    public String joinedValues;

    public NamedValues(String name, String value) {

        Objects.requireNonNull(name, "'name' cannot be null.");

        this.name = name;
        values = new LinkedList<>();
        values.add(value);
    }

    public NamedValues(String name, List<String> values) {

        Objects.requireNonNull(name, "'name' cannot be null.");

        this.name = name;
        // The given list is copied; a null list throws NullPointerException.
        this.values = new LinkedList<>(values);
    }

    public final void joinValues() {

        if (joinedValues == null)
            joinedValues = String.join(",", values);
    }

    @Override
    public final String toString() {

        joinValues();
        return name + ":" + joinedValues;
    }
}
