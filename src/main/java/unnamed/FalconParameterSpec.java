/*
 * Builds two parameter specs at class load, from FalconParameters.FALCON_512 and FALCON_1024, and
 * files them in a public static map under the keys falcon-512 and falcon-1024.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;

public final class FalconParameterSpec implements AlgorithmParameterSpec {
    /**
     * Raw, mutable HashMap; lookups must use the lowercase key spelling.
     */
    public static final HashMap specsByName;

    static {
        final FalconParameterSpec falconParameterSpec = new FalconParameterSpec(FalconParameters.FALCON_512);
        final FalconParameterSpec falconParameterSpec2 = new FalconParameterSpec(FalconParameters.FALCON_1024);
        (specsByName = new HashMap()).put("falcon-512", falconParameterSpec);
        specsByName.put("falcon-1024", falconParameterSpec2);
    }

    public FalconParameterSpec(final FalconParameters parameters) {
        super();
        StringUtil.toLowerCase(parameters.name);
    }
}
