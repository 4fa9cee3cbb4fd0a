/*
 * A Bundler listener that captures one Listener and, on each invoke, hands it to the u method of
 * the object it receives.
 */
package unnamed;

public final class CallbackInvoker implements Bundler.Listener {
    public final Listener value;

    public CallbackInvoker(Listener listener) {
        this.value = listener;
    }

    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.t.b) obj).u(this.value);
    }
}
