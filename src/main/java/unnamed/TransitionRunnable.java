/*
 * Runnable that, when run, passes the c fields of its two stored operations and the o and n fields
 * of its transition effect to FragmentTransitions.callSharedElementCallback.
 */
package unnamed;

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;

public final class TransitionRunnable
    implements Runnable
{

    public final SpecialEffectsController.Operation firstOperation;
    public final SpecialEffectsController.Operation lastOperation;
    public final DefaultSpecialEffectsController.TransitionEffect transitionEffect;

    /**
     * The argument order is first operation, last operation, then effect, and run() passes the
     * operations to the callback in that order.
     */
    public TransitionRunnable(SpecialEffectsController.Operation operation, SpecialEffectsController.Operation operation1, DefaultSpecialEffectsController.TransitionEffect transitioneffect)
    {
        firstOperation = operation;
        lastOperation = operation1;
        transitionEffect = transitioneffect;
    }

    @Override
    public final void run()
    {
        DefaultSpecialEffectsController.TransitionEffect transitioneffect = transitionEffect;
        // The effect's fields are read when run() executes, not at construction, so the callback
        // sees their state at that moment.
        rn3.f(transitioneffect, "this$0");
        FragmentTransitions.callSharedElementCallback(firstOperation.c, lastOperation.c, transitioneffect.o, transitioneffect.n);
    }
}
