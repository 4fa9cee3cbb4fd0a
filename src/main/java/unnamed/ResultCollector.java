/*
 * Consumer that converts each incoming is3 through y03.e and appends the j13 result to the
 * caller's list. That list is shared, not copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ResultCollector implements Consumer {
    public final ArrayList results;

    public ResultCollector(ArrayList results) {
        this.results = results;
    }

    @Override
    public final void accept(Object item) {
        j13 converted = y03.e((is3) item);
        this.results.add(converted);
    }
}
