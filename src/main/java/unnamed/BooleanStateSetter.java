/*
 * Casts the given value to Boolean, stores it in the held state and returns dn7.a.
 */
package unnamed;

public final class BooleanStateSetter implements ActionHandler2 {
	public final lp4 state;

	public BooleanStateSetter(lp4 state) {
		this.state = state;
	}

	@Override
	public final Object invoke(Object value) {
		state.setValue((Boolean) value);
		return dn7.a;
	}

}
