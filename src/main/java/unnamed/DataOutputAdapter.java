/*
 * Presents a DataOutput as an OutputStream by forwarding each form of write to the matching
 * DataOutput write.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

public final class DataOutputAdapter extends OutputStream {
  public final DataOutput output;

  public DataOutputAdapter(DataOutput o) {
    output = o;
  }

  @Override
  public final void write(int n) throws IOException {
    output.write(n);
  }

  @Override
  public final void write(byte[] b) throws IOException {
    // The whole array goes through the three-argument write, so an empty array writes nothing.
    int len = b.length;
    output.write(b, 0, len);
  }

  @Override
  public final void write(byte[] b, int off, int len) throws IOException {
    output.write(b, off, len);
  }
}
