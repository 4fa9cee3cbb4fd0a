/*
 * Holds one shared spec per security level in a static name-keyed map, filled once when the class
 * loads.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Objects;

public final class BikeParameterSpec
    implements AlgorithmParameterSpec {
  public static final HashMap parameterSpecs;

  /**
   * The parameters are only checked for null and not kept, so instances differ only by identity.
   */
  public BikeParameterSpec(BikeParameters parameters) {
    Objects.requireNonNull(parameters);
  }

  static {
    BikeParameterSpec bike128 = new BikeParameterSpec(BikeParameters.BIKE128);
    BikeParameterSpec bike192 = new BikeParameterSpec(BikeParameters.BIKE192);
    BikeParameterSpec bike256 = new BikeParameterSpec(BikeParameters.BIKE256);
    parameterSpecs = new HashMap<>();
    // Keys are lower-case names; a lookup with "BIKE128" finds nothing.
    parameterSpecs.put("bike128", bike128);
    parameterSpecs.put("bike192", bike192);
    parameterSpecs.put("bike256", bike256);
  }
}
