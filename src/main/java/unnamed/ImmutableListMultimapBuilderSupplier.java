/*
 * Creates a new Guava ImmutableListMultimap builder on every get call, so callers never share one.
 */
package unnamed;

import com.google.common.collect.ImmutableListMultimap;

import java.util.function.Supplier;

public final class ImmutableListMultimapBuilderSupplier implements Supplier {
  @Override
  public final Object get() {
    return ImmutableListMultimap.builder();
  }
}
