package unnamed;

public final class ViewTreeIds {
    /**
     * Copied from R.id when the class is initialized.
     */
    public static int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
}
