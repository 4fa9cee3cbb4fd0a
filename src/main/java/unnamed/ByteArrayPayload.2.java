/*
 * Wraps the result of ArrayUtils4.cloneBytes on the given bytes, and passes false and the session
 * to the base payload.
 */
package unnamed;

public final class ByteArrayPayload extends BasePayload {

    public final byte[] payload;

    public ByteArrayPayload(PayloadSession session, byte[] payload) {
        super(false, session);
        this.payload = ArrayUtils4.cloneBytes(payload);
    }
}
