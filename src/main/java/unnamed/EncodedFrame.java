/*
 * Pairs an int format code with its byte payload. The array is stored as given, not copied.
 */
package unnamed;

public final class EncodedFrame {
    public final int formatCode;
    public final byte[] payload;

    public EncodedFrame(int formatCode, byte[] payload) {
        this.formatCode = formatCode;
        this.payload = payload;
    }
}
