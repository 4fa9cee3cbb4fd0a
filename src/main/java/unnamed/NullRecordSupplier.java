/*
 * Supplies a new, empty dnsjava NULLRecord on each get call.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.NULLRecord;

public final /* synthetic */ class NullRecordSupplier implements Supplier {
    @Override
    public final Object get() {
        return new NULLRecord();
    }
}
