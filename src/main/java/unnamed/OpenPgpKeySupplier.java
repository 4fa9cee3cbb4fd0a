/*
 * Supplier that returns a new, empty dnsjava OPENPGPKEYRecord on each get.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.OPENPGPKEYRecord;

public final class OpenPgpKeySupplier implements Supplier {
    @Override
    public final Object get() {
        return new OPENPGPKEYRecord();
    }
}
