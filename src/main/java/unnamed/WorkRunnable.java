/*
 * Runs one of two jobs chosen by mode: mode 0 takes the next pending post from a queue and hands
 * it to the event bus core, and mode 1 looks up a work spec by id and, if it has constraints,
 * registers it with the foreground dispatcher's constraint tracking. Each mode reads target and
 * payload as different types, so the constructor fixes which branch run takes.
 */
package unnamed;

public final class WorkRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;

    public WorkRunnable(EventBusCore eventBusCore) {
        this.mode = 0;
        this.target = eventBusCore;
        this.payload = new LinkedQueue();
    }

    public WorkRunnable(ForegroundDispatcher dispatcher, String workSpecId) {
        this.mode = 1;
        this.target = dispatcher;
        this.payload = workSpecId;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // An empty queue makes run throw IllegalStateException instead of returning
                // quietly.
                PendingPost pendingPost = ((LinkedQueue) this.payload).poll();
                if (pendingPost != null) {
                    ((EventBusCore) this.target).invokeSubscriber(pendingPost);
                    return;
                }
                throw new IllegalStateException("No pending post available");
            default:
                ForegroundDispatcher dispatcher = (ForegroundDispatcher) this.target;
                androidx.work.impl.a processor = dispatcher.workManager.f;
                Object workSpecId = this.payload;
                Object lock = processor.k;
                SessionEvent sessionEvent = null;
                // The lookup and field read happen under the processor's lock; the dispatcher maps
                // are updated afterwards under the dispatcher's own lock, so both locks are never
                // held at once.
                synchronized (lock) {
                    androidx.work.impl.d wrapper = processor.c((String) workSpecId);
                    if (wrapper != null) {
                        sessionEvent = wrapper.a_4;
                    }
                }
                // only specs with constraints need to be tracked
                if (sessionEvent != null && sessionEvent.hasConstraints()) {
                    Object dispatcherLock = ((ForegroundDispatcher) this.target).lock;
                    synchronized (dispatcherLock) {
                        ((ForegroundDispatcher) this.target).workSpecsById.put(WorkSpecKeys.keyOf(sessionEvent), sessionEvent);
                        dispatcher = (ForegroundDispatcher) this.target;
                        dispatcher.trackedJobs.put(WorkSpecKeys.keyOf(sessionEvent), androidx.work.impl.constraints.c.a(dispatcher.constraintsTracker, sessionEvent, dispatcher.taskExecutor.a(), (ForegroundDispatcher) this.target));
                    }
                    return;
                }
                // Unknown ids and specs without constraints end here with no change.
                return;
        }
    }
}
