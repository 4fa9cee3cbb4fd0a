/*
 * Holds the resource id named fragment_client_info in a static field.
 */
package unnamed;

public final class LayoutResources {
    public static int fragment_client_info = 2131558496;
}
