/*
 * Result holder that wraps one component registrar and returns that same instance from every get()
 * call.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

public final class RegistrarProvider implements ResultHolder {

    public final ComponentRegistrar registrar;

    public RegistrarProvider(ComponentRegistrar componentRegistrar) {
        registrar = componentRegistrar;
    }

    @Override
    public final Object get() {
        return registrar;
    }
}
