/*
 * Builds one shared spec for each of the three HQC parameter sets when the class loads and indexes
 * them by lowercase name. Callers look up a spec in the map instead of constructing one.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;

public final class HqcParameterSpec implements AlgorithmParameterSpec {
    public static final HashMap<String, HqcParameterSpec> PARAMETERS_BY_NAME;

    static {
        HqcParameterSpec hqcParameterSpec = new HqcParameterSpec(HqcParameterSet.HQC128);
        HqcParameterSpec hqcParameterSpec2 = new HqcParameterSpec(HqcParameterSet.HQC192);
        HqcParameterSpec hqcParameterSpec3 = new HqcParameterSpec(HqcParameterSet.HQC256);
        // Keys are lowercase and HashMap lookups are case-sensitive, so "HQC128" finds nothing.
        PARAMETERS_BY_NAME = new HashMap<>();
        PARAMETERS_BY_NAME.put("hqc128", hqcParameterSpec);
        PARAMETERS_BY_NAME.put("hqc192", hqcParameterSpec2);
        PARAMETERS_BY_NAME.put("hqc256", hqcParameterSpec3);
    }

    public HqcParameterSpec(HqcParameterSet hqcparametersset) {
        // The only check is that a parameter set was given.
        if (hqcparametersset == null) {
            throw new NullPointerException();
        }
    }
}
