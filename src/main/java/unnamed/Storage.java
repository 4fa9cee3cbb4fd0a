/*
 * Keyed store that can check for, look up and store sized payloads, and reports whether it is
 * enabled.
 */
package unnamed;

public interface Storage {

    public boolean contains(String key);

    public boolean isEnabled();

    public StoredItem findItem(String key);

    public void store(String key, long objectSize, StorePayload targetStream);

}
