/*
 * Immutable grouping of an action state, a scheduler and a completion Runnable, with no behavior
 * of its own.
 */
package unnamed;

public final class PendingAction {
    public final ActionState state;
    public final ActionScheduler scheduler;
    public final Runnable onComplete;

    public PendingAction(ActionState state, ActionScheduler scheduler, Runnable runnable) {
        this.state = state;
        this.scheduler = scheduler;
        this.onComplete = runnable;
    }
}
