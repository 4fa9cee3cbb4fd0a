/*
 * Encodes an ASN.1 EXTERNAL-shaped value as a sequence: whichever of direct reference, indirect
 * reference and data value descriptor are set, then the content wrapped in a tag numbered by the
 * encoding field. Because toDerForm returns the object itself, buildSequence alone decides the
 * encoded layout.
 */
package unnamed;

public final class ChainedPageList extends ExternalObject {
    @Override
    public final PrimitiveObject toDerForm() {
        return this;
    }

    @Override
    public final SequenceObject buildSequence() {
        // Capacity 4 covers the three optional elements plus the tagged content. Null fields are
        // skipped and leave no placeholder.
        final EncodableVector vector = new EncodableVector(4);
        final ObjectIdentifier directReference = this.directReference;
        if (directReference != null) {
            vector.add(directReference);
        }
        final IntegerObject indirectReference = this.indirectReference;
        if (indirectReference != null) {
            vector.add(indirectReference);
        }
        final PrimitiveObject dataValueDescriptor = this.dataValueDescriptor;
        if (dataValueDescriptor != null) {
            vector.add(dataValueDescriptor.toDerForm());
        }
        // The first argument is true only for encoding 0, and encoding is reused as the tag
        // number.
        vector.add(new TaggedObject(this.encoding == 0, this.encoding, externalContent));
        return new EncodedSequence(vector);
    }

    public ChainedPageList(final ObjectIdentifier directReference, final IntegerObject indirectReference, final PrimitiveObject dataValueDescriptor, final int encoding, final PrimitiveObject externalContent) {
        super(directReference, indirectReference, dataValueDescriptor, encoding, externalContent);
    }

    public ChainedPageList(final SequenceObject sequence) {
        super(sequence);
    }
}
