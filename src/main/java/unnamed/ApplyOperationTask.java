/*
 * Runnable that holds one controller and one operation, and on run passes the operation to the
 * controller's a method.
 */
package unnamed;

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;

public final class ApplyOperationTask implements Runnable {
    public final DefaultSpecialEffectsController controller;
    public final SpecialEffectsController.Operation operation;

    public ApplyOperationTask(DefaultSpecialEffectsController controller, SpecialEffectsController.Operation operation) {
        this.controller = controller;
        this.operation = operation;
    }

    @Override
    public final void run() {
        // The call goes through the SpecialEffectsController type, so a is resolved against that
        // type's signature.
        SpecialEffectsController controller = this.controller;
        controller.a(this.operation);
    }
}
