/*
 * Holds a single byte array made by joining five byte arrays, and passes true and the base params
 * to the WrappedValueResult parent.
 */
package unnamed;

public final class CombinedKeyParams extends WrappedValueResult {
    public final byte[] bytes;

    // Concatenates the five parts in order.
    public CombinedKeyParams(KeyParamsBase keyParamsBase, byte[] part1, byte[] part2, byte[] part3, byte[] part4, byte[] part5) {
        super(true, keyParamsBase);
        // If any part is null, this line throws NullPointerException. Each later part starts at
        // the sum of the earlier lengths. With lengths 2, 3 and 4, the third part goes at offset
        // 5.
        this.bytes = new byte[part1.length + part2.length + part3.length + part4.length + part5.length];
        System.arraycopy(part1, 0, this.bytes, 0, part1.length);
        System.arraycopy(part2, 0, this.bytes, part1.length, part2.length);
        System.arraycopy(part3, 0, this.bytes, part1.length + part2.length, part3.length);
        System.arraycopy(part4, 0, this.bytes, part1.length + part2.length + part3.length, part4.length);
        System.arraycopy(part5, 0, this.bytes, part1.length + part2.length + part3.length + part4.length, part5.length);
    }
}
