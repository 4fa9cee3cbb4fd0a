/*
 * Payload subtype built straight from a byte array, adding no behavior of its own.
 */
package unnamed;

public final class BytesPayload extends Payload {
    public BytesPayload(byte[] bArr) {
        super(bArr);
    }
}
