/*
 * Supplies a coroutine scope for the active-call service: each invoke builds a new
 * LifecycleBoundScope from the service's lifecycle and the default dispatcher of its dispatchers.
 */
package unnamed;

import com.torrovo.ngtc.activecall.service.ActiveCallService;

public final class ActiveCallSessionProvider implements tx2 {
    public final ActiveCallService service;

    public ActiveCallSessionProvider(ActiveCallService activeCallService) {
        this.service = activeCallService;
    }

    @Override // unnamed.tx2
    public final Object invoke() {
        int i = ActiveCallService.COMMAND_STOP;
        ActiveCallService activeCallService = this.service;
        androidx.lifecycle.m lifecycle = activeCallService.b.a;
        CoroutineDispatchers2 dispatchers = activeCallService.coroutineDispatchers;
        // If dispatchers was never set, rn3.m is called with the field name and the method then
        // throws instead of building a scope.
        if (dispatchers == null) {
            rn3.m("dispatchers");
            throw null;
        }
        CoroutineDispatcher3 defaultDispatcher = dispatchers.getDefault();
        rn3.f(lifecycle, "<this>");
        rn3.f(defaultDispatcher, "coroutineContext");
        // Nothing is cached, so every call returns a fresh scope.
        return new LifecycleBoundScope(lifecycle, defaultDispatcher);
    }
}
