package unnamed;

/**
 * Passes the wrapped source on to the delegate in place of the source that fired.
 */
public final class ForwardingListener implements EventSource.Listener {
    public final ForwardedSource listener;
    public final EventSource.Listener delegate;

    public ForwardingListener(ForwardedSource listener, EventSource.Listener delegate) {
        this.listener = listener;
        this.delegate = delegate;
    }

    @Override
    public final void handleEvent(EventSource source) {
        ForwardedSource listener = this.listener;
        // The firing source is ignored; the delegate always receives the wrapped ForwardedSource.
        this.delegate.handleEvent(listener);
    }
}
