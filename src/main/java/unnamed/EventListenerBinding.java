/*
 * Adapts a player event callback. Each onEvent wraps the event time and the owner's events in an
 * ObjectCaster.Listener and passes it, with the stored player, to the callback's onEvents.
 */
package unnamed;

public final class EventListenerBinding implements Bundler.PlayerEventListener {
    public final PlayerOwner owner;
    public final com.google.android.exoplayer2.d player;

    public EventListenerBinding(PlayerOwner owner, com.google.android.exoplayer2.d player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onEvent(Object callback, EventSink eventTime) {
        ObjectCaster.Listener listener = new ObjectCaster.Listener(eventTime, this.owner.events);
        ((ObjectCaster) callback).onEvents(this.player, listener);
    }
}
