/*
 * Passes each animation frame's current value, with the fixed scale stored at construction, to the
 * owner's applyScale method.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleOwner owner;
    public final float scale;

    public AnimationUpdateListener(ScaleOwner owner, float scale) {
        this.owner = owner;
        this.scale = scale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is cast to Float, so the animator must produce float values or this
        // throws ClassCastException.
        this.owner.applyScale(((Float) valueAnimator.getAnimatedValue()).floatValue(), this.scale);
    }
}
