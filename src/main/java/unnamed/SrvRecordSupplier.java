/*
 * Supplier that returns a new, empty dnsjava SRVRecord on each get.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.SRVRecord;

public final class SrvRecordSupplier implements Supplier {
    @Override
    public final Object get() {
        return new SRVRecord();
    }
}
