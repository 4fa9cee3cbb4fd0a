/*
 * Read-only accessor pair for a named string value.
 */
package unnamed;

public interface NameValuePair {
    String getName();
    String getValue();
}
