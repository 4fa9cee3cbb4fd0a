/*
 * Holds no state, so any number of calls, with any arguments or none, leave nothing behind.
 */
package unnamed;

import com.torrovo.circuit.sdk.core.js.JSCallback;

/**
 * Stands in for a callback that the caller left null; the engine's call to it does nothing.
 */
public final class EmptyJSCallback implements JSCallback {

    @Override
    public void invoke(final String... jsonArgs) {
    }
}
