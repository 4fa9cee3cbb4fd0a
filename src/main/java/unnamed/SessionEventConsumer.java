/*
 * Routes each SessionCoordinator.Entry it receives. Entries whose session role is closing have
 * their handle closed at once, and the others are wrapped in a SessionEntryTask and run on the
 * coordinator's executor.
 */
package unnamed;

public final class SessionEventConsumer implements ResultConsumer {
    public final SessionCoordinator coordinator;

    public SessionEventConsumer(SessionCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final void accept(Object obj) {
        try {
            SessionCoordinator.Entry item = (SessionCoordinator.Entry) obj;
            SessionCoordinator coordinator = this.coordinator;
            ComponentSession session = item.getSession();
            ComponentRole role = session.role;
            if (role.closing) {
                item.getHandle().close();
            } else {
                coordinator.executor.execute(new SessionEntryTask(coordinator, item));
            }
        } catch (Throwable thrown) {
            // Any failure, including a ClassCastException for a non-Entry argument, is rethrown
            // unchanged. The throw keyword only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
