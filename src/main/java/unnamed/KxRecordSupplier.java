/*
 * Supplies a new, empty dnsjava KXRecord on each get() call.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.KXRecord;

public final class KxRecordSupplier implements Supplier {
    @Override
    public final Object get() {
        return new KXRecord();
    }
}
