/*
 * An encodable two-field sequence holding a version integer and an algorithm element, read from a
 * sequence or rebuilt into one in that order.
 */
package unnamed;

public final class ObjectIdentifierHolder extends EncodableObject {
    public final IntegerElement version;
    public final AlgorithmElement algorithm;

    public ObjectIdentifierHolder(SequenceElement objectIdentifierHolder) {
        // Element 0 must be the version and element 1 the algorithm; any later elements are never
        // read.
        this.version = IntegerElement.asIntegerElement(objectIdentifierHolder.elementAt(0));
        this.algorithm = AlgorithmElement.asAlgorithmElement(objectIdentifierHolder.elementAt(1));
    }

    /**
     * An existing instance comes back as is, anything else is parsed as a sequence, and null gives
     * null.
     */
    public static final ObjectIdentifierHolder getInstance(Object o) {
        if (o instanceof ObjectIdentifierHolder) {
            return (ObjectIdentifierHolder) o;
        }
        if (o != null) {
            return new ObjectIdentifierHolder(SequenceElement.asSequenceElement(o));
        }
        return null;
    }

    public ObjectIdentifierHolder(AlgorithmElement oid) {
        // The version is fixed at 0 when the holder is built from an algorithm alone.
        this.version = new IntegerElement(0L);
        this.algorithm = oid;
    }

    @Override
    public final PrimitiveElement buildSequence() {
        ElementVector v = new ElementVector();
        v.add(version);
        v.add(algorithm);

        return new EncodedSequence(v);
    }
}
