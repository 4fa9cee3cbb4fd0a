/*
 * A growable list of primitive longs with a backing array starting at 32 slots, doubled when full.
 * Only the first size slots hold values.
 */
package unnamed;

import java.util.Arrays;

@Deprecated
public final class LongArrayList {
  public int size = 0;
  public long[] values;

  public LongArrayList() {
    this.values = new long[32];
  }

  public final void add(long value) {
    int i = this.size;
    long[] current = this.values;
    // Grows only when full, so the 33rd add copies into 64 slots and the 65th into 128.
    if (i == current.length) {
      this.values = Arrays.copyOf(current, i * 2);
    }
    long[] target = this.values;
    int i2 = this.size;
    this.size = i2 + 1;
    target[i2] = value;
  }

  public final long get(int index) {
    // Checked against size, not capacity, so unused slots past size cannot be read.
    if (index >= 0 && index < this.size) {
      return this.values[index];
    }
    throw new IndexOutOfBoundsException(StringBuilders.wrap(index, "Invalid index ", ", size is ").append(this.size).toString());
  }
}
