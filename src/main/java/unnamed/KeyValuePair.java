/*
 * Holder pairing a string key with any object value; both fields are final.
 */
package unnamed;

public final class KeyValuePair {
    public final String key;
    public final Object value;

    public KeyValuePair(String key, Object value) {
        this.value = value;
        this.key = key;
    }
}
