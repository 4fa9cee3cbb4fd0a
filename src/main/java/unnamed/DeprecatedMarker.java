/*
 * Empty final class whose only content is the Deprecated annotation.
 */
package unnamed;

@Deprecated
public final class DeprecatedMarker {
}
