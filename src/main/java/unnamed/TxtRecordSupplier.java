/*
 * Supplies a new TXTRecord, built with its no-argument constructor, on each get call.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.TXTRecord;

public final class TxtRecordSupplier implements Supplier {
    @Override
    public Object
    get() {
        return new TXTRecord();
    }
}
