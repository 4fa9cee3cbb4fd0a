/*
 * Deprecated contract exposing one accessor that returns an HttpConnectionManager.
 */
package unnamed;

@Deprecated
public interface ConfigHolder2 {
    HttpConnectionManager getConfig();
}
