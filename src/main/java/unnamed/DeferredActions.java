package unnamed;

/**
 * An action that DeferredRunnable runs later (its kinds other than 0). Written for this build from
 * that one caller: nothing in the tree makes one.
 */
public final class DeferredActions {

    public interface Action {
        void perform();
    }
}
