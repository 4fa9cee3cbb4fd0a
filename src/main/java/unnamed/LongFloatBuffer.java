package unnamed;

/** A buffer of floats, each paired with a long timestamp. */
public final class LongFloatBuffer {

    /**
     * Parallel to values: the timestamp at index i belongs to values[i].
     */
    public long[] timestamps;

    public float[] values;

    public int size;
}
