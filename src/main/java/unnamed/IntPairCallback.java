/*
 * Listener that passes two fixed ints to each object it is invoked with, through that object's U
 * method.
 */
package unnamed;

public final class IntPairCallback implements ListenerSet.Listener {
    public final int firstValue;
    public final int secondValue;

    public IntPairCallback(final int firstValue, final int secondValue) {
        super();
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * The argument is cast to com.google.android.exoplayer2.t.b, so anything else throws
     * ClassCastException.
     */
    @Override
    public final void invoke(final Object o) {
        ((com.google.android.exoplayer2.t.b) o).U(this.firstValue, this.secondValue);
    }

}
