/*
 * Shows and hides a screen flash on an overlay view: apply saves the current flash level, forces
 * it to full and starts a fade-in animator whose end is reported to the listener, while clear
 * stops that animator, hides the view and puts back the saved level. The animator field is shared
 * so a later apply or clear can cancel a ramp-up still running.
 */
package unnamed;

import android.animation.ValueAnimator;

import java.util.Objects;

/** Drives the ramp-up animation of the screen flash overlay view. */
public final class ScreenFlashAnimator implements ImageCapturer.ScreenFlash {
    public final FlashOverlayView view;
    public ValueAnimator animator;

    public float savedAlpha;

    public ScreenFlashAnimator(FlashOverlayView view) {
        this.view = view;
    }

    @Override
    public final void apply(long durationMillis, ImageCapturer.ScreenFlashListener callback) {
        CameraLogger.log(3, "ScreenFlashView");
        savedAlpha = FlashOverlayView.getFlashLevel(view);
        FlashOverlayView.setFlashLevel(view, 1.0f);
        // Cancelling any earlier ramp-up keeps two animators from driving the alpha at once.
        if (animator != null) {
            animator.cancel();
        }
        Objects.requireNonNull(callback);
        ListenerCompletion completion = new ListenerCompletion(callback, 2);
        CameraLogger.log(3, "ScreenFlashView");
        ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        showAnimator.setDuration(view.getVisibilityRampUpAnimationDurationMillis());
        showAnimator.addUpdateListener(new AlphaUpdateListener(view));
        // The end listener reports completion to the caller's listener once the ramp-up finishes.
        showAnimator.addListener(new RampUpEndListener(completion));
        showAnimator.start();
        animator = showAnimator;
    }

    @Override
    public final void clear() {
        CameraLogger.log(3, "ScreenFlashView");
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        view.setAlpha(0f);
        // Restores the level apply overwrote; if apply never ran, savedAlpha is still 0.
        FlashOverlayView.setFlashLevel(view, savedAlpha);
    }
}
