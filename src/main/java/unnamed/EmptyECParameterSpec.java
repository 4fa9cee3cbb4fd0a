/*
 * ECParameterSpec subclass whose constructor passes null curve, generator and order with cofactor
 * 0.
 */
package unnamed;

import java.security.spec.ECParameterSpec;

public final class EmptyECParameterSpec extends ECParameterSpec {
    protected EmptyECParameterSpec() {
        super(null, null, null, 0);
    }
}
