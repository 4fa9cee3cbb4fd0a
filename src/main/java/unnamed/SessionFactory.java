/*
 * Shared factory whose createAction builds a new SessionAction for each input. Every action is
 * given the same default option and callback.
 */
package unnamed;

public final class SessionFactory implements ActionFactory<SessionResult> {
    public static final SessionFactory INSTANCE = new SessionFactory();

    public final ActionOption option;
    public final ActionCallback callback;

    public SessionFactory() {
        this.option = DefaultActionOption.INSTANCE;
        this.callback = DefaultActionCallback.INSTANCE;
    }

    @Override
    public final ActionBase createAction(SessionInput input) {
        return new SessionAction(input, this.option, this.callback);
    }
}
