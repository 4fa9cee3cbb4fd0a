/*
 * Supplies a session configuration in the form of an IntArrayKey.
 */
package unnamed;

public interface SessionConfigProvider extends BaseInterface {
    IntArrayKey getSessionConfig();
}
