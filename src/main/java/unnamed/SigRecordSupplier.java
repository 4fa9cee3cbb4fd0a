/*
 * Supplies a new, empty SIGRecord on each get() call.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.SIGRecord;

public final class SigRecordSupplier implements Supplier {
    public final Object get() {
        return new SIGRecord();
    }
}
