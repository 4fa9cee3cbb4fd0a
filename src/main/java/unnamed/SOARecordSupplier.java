/*
 * Supplies a new, empty SOARecord on every get call, so no instance is ever shared.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.SOARecord;

public final class SOARecordSupplier implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        return new SOARecord();
    }
}
