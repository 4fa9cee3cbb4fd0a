/*
 * Holds the callbacks of a listener source and a map of listeners. The nested subscription type
 * only marks itself as a source listener.
 */
package unnamed;

import java.util.HashMap;

public final class ListenerHolder {

    public final HashMap listeners = new HashMap<>();
    public final ListenerSource.Callbacks callbacks;

    public ListenerHolder(ListenerSource.Callbacks source) {
        callbacks = source;
    }

    public final class Subscription implements SourceListener {
    }

}
