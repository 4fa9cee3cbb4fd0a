/*
 * Runnable that wraps its single session event in a one-element array and hands it to the
 * controller's scheduler.
 */
package unnamed;

public final class SessionUpdateRunnable implements Runnable {
    public final SessionController2 controller;
    public final SessionEvent event;

    public SessionUpdateRunnable(SessionController2 sessionController2, SessionEvent sessionEvent) {
        this.controller = sessionController2;
        this.event = sessionEvent;
    }

    @Override
    public final void run() {
        AppConfig config = AppConfig.getInstance();
        int i = SessionController2.instanceId;
        SessionEvent[] events = {this.event};
        // getClass() acts only as a null check on the AppConfig instance before scheduling.
        config.getClass();
        this.controller.scheduler.schedule(events);
    }
}
