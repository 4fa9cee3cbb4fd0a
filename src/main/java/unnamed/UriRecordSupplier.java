/*
 * Supplies a new DNS URI record, built with its no-argument constructor, on each get call.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.URIRecord;

public final class UriRecordSupplier implements Supplier {
  @Override
  public final Object get() {
      return new URIRecord();
  }
}
