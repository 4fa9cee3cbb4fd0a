/*
 * Animator listener that calls d() on its BaseTransientBottomBar when the animation ends. The
 * constructor's int argument is not stored.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarAnimationEndListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public SnackbarAnimationEndListener(BaseTransientBottomBar bar, int ignored) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.d();
    }
}
