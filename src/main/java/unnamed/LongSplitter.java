/*
 * Turns a PackedIntPair into a list of two ints taken from its 64-bit packed value; a packed value
 * of 0x0000000500000007 gives [5, 7].
 */
package unnamed;

public final class LongSplitter implements jy2 {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveScope scope = (SaveScope) obj;
        PackedIntPair pair = (PackedIntPair) obj2;
        // High 32 bits first, then the low 32 bits.
        return ArrayUtils3.listOf(new Integer[]{Integer.valueOf((int) (pair.packedValue >> 32)), Integer.valueOf((int) (pair.packedValue & 4294967295L))});
    }
}
