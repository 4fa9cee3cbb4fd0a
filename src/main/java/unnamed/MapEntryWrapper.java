package unnamed;

import java.util.Map;

/**
 * Exposes an existing Map.Entry through w2; each getter reads the wrapped entry live rather than a
 * copied key or value.
 */
public final class MapEntryWrapper extends w2 {

    public final Map.Entry entry;

    public MapEntryWrapper(Map.Entry entry2) {
        this.entry = entry2;
    }

    @Override 
    public Object getKey() {
        return this.entry.getKey();
    }

    @Override 
    public Object getValue() {
        return this.entry.getValue();
    }
}
