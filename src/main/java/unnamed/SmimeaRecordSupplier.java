/*
 * Returns a new, empty SMIMEARecord on every call to get.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.SMIMEARecord;

public final class SmimeaRecordSupplier implements Supplier {
    @Override
    public final Object get() {
        return new SMIMEARecord();
    }
}
