/*
 * Supplies a new, empty dnsjava CAARecord, typed as the generic Record, on every get call.
 */
package unnamed;

import java.util.function.Supplier;

import org.xbill.DNS.CAARecord;
import org.xbill.DNS.Record;

/** A supplier for CAARecords */
public final class CaaRecordSupplier implements Supplier<Record> {

  @Override
  public Record get() {
    return new CAARecord();
  }
}
