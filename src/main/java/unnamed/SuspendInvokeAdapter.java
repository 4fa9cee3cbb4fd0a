/*
 * Two-argument function object that calls ProviderComposables.provide with the stored handlers and
 * delegate against the ComposeState it receives, then returns dn7.a.
 */
package unnamed;

public final class SuspendInvokeAdapter implements jy2 {
    public final jy2 delegate;
    public final int flags;
    public final ProvidedEntry[] handlers;

    public SuspendInvokeAdapter(ProvidedEntry[] handlers, jy2 delegate, int flags) {
        this.handlers = handlers;
        this.delegate = delegate;
        this.flags = flags;
    }

    @Override // unnamed.jy2
    public final Object invoke(Object state, Object changed) {
        ComposeState composeState = (ComposeState) state;
        ((Integer) changed).intValue();
        // The stored flags get their low bit set before ChangedFlags.update, e.g. flags 6 become
        // 7.
        int k = ChangedFlags.update(this.flags | 1);
        ProviderComposables.provide(this.handlers, this.delegate, composeState, k);
        return dn7.a;
    }
}
