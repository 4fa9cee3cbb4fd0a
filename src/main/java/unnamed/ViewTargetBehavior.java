/*
 * ViewMotionController specialized to View targets, built by passing null to its superclass
 * constructor.
 */
package unnamed;

import android.view.View;

public final class ViewTargetBehavior extends ViewMotionController<View> {
    protected ViewTargetBehavior() {
        super(null);
    }
}
