/*
 * Holds one resource identifier, read at runtime because the field is not final.
 */
package unnamed;

public final class ViewIds3 {
    public static int view_tree_saved_state_registry_owner = 0x7f0a03e2;
}
