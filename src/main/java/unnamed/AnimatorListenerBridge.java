/*
 * Relays an Animator's start and end callbacks to every listener registered on the owning
 * Transition, calling onTransitionStart or onTransitionEnd with that transition as the argument.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimatorListenerBridge extends AnimatorListenerAdapter {
    public final Transition owner;

    public AnimatorListenerBridge(Transition transition) {
        this.owner = transition;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Transition transition = this.owner;
        // The loop runs over a copy taken here, so listeners added to or removed from the
        // transition during dispatch do not change who is called in this pass.
        ArrayList<TransitionListener> listeners = new ArrayList<>(transition.listeners);
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onTransitionEnd(transition);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Transition transition = this.owner;
        ArrayList<TransitionListener> listeners = new ArrayList<>(transition.listeners);
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onTransitionStart(transition);
        }
    }
}
