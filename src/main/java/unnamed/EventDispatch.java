/*
 * A Bundler listener that replays a captured event type, index and value onto an ObjectCaster's
 * onEvent when invoked with that caster.
 */
package unnamed;

public final class EventDispatch implements Bundler.Listener {
    public final ObjectCaster.EventType eventType;
    public final int index;
    public final long value;

    public EventDispatch(ObjectCaster.EventType eventType, int index, long value, long extraValue) {
        this.eventType = eventType;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        ((ObjectCaster) obj).onEvent(this.eventType, this.index, this.value);
    }
}
