/*
 * Supplies a new dnsjava MXRecord, built with the no-argument constructor, on each get call.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.MXRecord;

public final class MxRecordSupplier implements Supplier {
    @Override
    public final Object get() {
        return new MXRecord();
    }
}
