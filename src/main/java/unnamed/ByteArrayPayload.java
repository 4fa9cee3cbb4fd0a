/*
 * Holds bytes from ArrayUtils4.cloneBytes(value) alongside params, passing false to the parent.
 */
package unnamed;

public final class ByteArrayPayload extends WrappedValueResult {
    public final byte[] bytes;

    public ByteArrayPayload(KeyParamsBase params, byte[] value) {
        super(false, params);
        this.bytes = ArrayUtils4.cloneBytes(value);
    }
}
