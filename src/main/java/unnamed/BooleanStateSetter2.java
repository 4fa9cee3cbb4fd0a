/*
 * Casts each incoming value to Boolean and hands it to target.setValue, then returns
 * Unit.INSTANCE.
 */
package unnamed;

public final class BooleanStateSetter2 implements ActionHandler2 {

    public final lp4 target;

    public BooleanStateSetter2(lp4 target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean flag = (Boolean) value;
        target.setValue(flag);
        return Unit.INSTANCE;
    }
}
