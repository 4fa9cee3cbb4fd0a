/*
 * Maps a record, cast to org.xbill.DNS.f.b, to the int that get() on its b field returns.
 */
package unnamed;

import java.util.function.ToIntFunction;

public final class RecordCountFunction implements ToIntFunction {
    public final int applyAsInt(Object record) {
        return ((org.xbill.DNS.f.b) record).b.get();
    }
}
