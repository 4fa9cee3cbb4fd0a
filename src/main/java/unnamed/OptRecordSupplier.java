/*
 * Supplies a new DNS OPT record, built with its no-argument constructor, on each get call.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.OPTRecord;

public final class OptRecordSupplier implements Supplier {
  @Override
  public final Object get() {
    return new OPTRecord();
  }
}
