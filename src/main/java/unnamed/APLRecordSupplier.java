/*
 * Supplies a fresh, empty APLRecord on every get call, so callers never share an instance.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.APLRecord;

public final class APLRecordSupplier implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        return new APLRecord();
    }
}
