/*
 * Holds a minimum, a maximum, a byte specification and an extension, and converts them to and from
 * an ASN sequence. The sequence has four elements in this order: two integers, a byte string and
 * the extension. Both constructors wrap the spec bytes in a fresh ByteSpec.
 */
package unnamed;

public final class IntRangeSettings extends AsnObject {
    public final int minValue;
    public final int maxValue;
    public final ByteSpec spec;
    public final ExtensionValue extension;

    public IntRangeSettings(int minValue, int maxValue, ByteSpec spec, ExtensionValue extension) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.spec = new ByteSpec(spec.getBytes());
        this.extension = extension;
    }

    /**
     * Expects positions 0 to 3 in the same order toPrimitive writes them; an element of another
     * type fails its cast with ClassCastException.
     */
    public IntRangeSettings(AsnSequence seq) {
        this.minValue = ((AsnInteger) seq.getObjectAt(0)).intValue();
        this.maxValue = ((AsnInteger) seq.getObjectAt(1)).intValue();
        this.spec = new ByteSpec(((ByteStringObject) seq.getObjectAt(2)).contents);
        this.extension = ExtensionValue.fromObject(seq.getObjectAt(3));
    }

    @Override
    public final AsnPrimitive toPrimitive() {
        EncodableVector vector = new EncodableVector();
        vector.add(new AsnInteger(minValue));
        vector.add(new AsnInteger(maxValue));
        vector.add(new ByteStringPrimitive(spec.getBytes(), 0));
        vector.add(extension);
        return new SequencePrimitive(vector);
    }
}
