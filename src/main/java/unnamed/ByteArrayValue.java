/*
 * A concrete byte-array value that passes its array straight to ByteArrayBase.
 */
package unnamed;

public final class ByteArrayValue extends ByteArrayBase {
    public ByteArrayValue(byte[] arrayValue) {
        super(arrayValue);
    }
}
