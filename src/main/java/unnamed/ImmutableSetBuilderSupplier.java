/*
 * Returns a fresh Guava ImmutableSet builder each time get is called.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.function.Supplier;

public final class ImmutableSetBuilderSupplier implements Supplier {
  @Override
  public final Object get() {
    return ImmutableSet.builder();
  }
}
