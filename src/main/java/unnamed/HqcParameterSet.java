/*
 * Defines three named HQC parameter sets as shared constants. Each keeps only its name, and the
 * int argument is not stored.
 */
package unnamed;

public final class HqcParameterSet implements KemParameterSpec {

    public static final HqcParameterSet HQC128 = new HqcParameterSet("hqc-128", 384);
    public static final HqcParameterSet HQC192 = new HqcParameterSet("hqc-192", 640);
    public static final HqcParameterSet HQC256 = new HqcParameterSet("hqc-256", 640);

    public final String name;

    public HqcParameterSet(String name, int k)
    {
        this.name = name;
        // Result is discarded.
        Math.ceil(k / 128);
    }
}
