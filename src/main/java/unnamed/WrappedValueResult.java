/*
 * A result carrying one value, with a flag passed to the base class. The HqcParameterSet
 * constructor always passes true. getCallback casts the value back and throws ClassCastException
 * if another type was stored.
 */
package unnamed;

public class WrappedValueResult extends BaseResult {
    public final Object value;

    public WrappedValueResult(HqcParameterSet value) {
        super(true);
        this.value = value;
    }

    public HqcParameterSet getCallback() {
        return (HqcParameterSet) this.value;
    }

    public WrappedValueResult(boolean flag, Object value) {
        super(flag);
        this.value = value;
    }
}
