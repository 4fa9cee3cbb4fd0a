/*
 * Keeps a view visually in place while a window insets animation shifts its layout, then lets it
 * move to its new position. onPrepare records the view's screen y before the change, onStart
 * measures how far it moved and translates it back by that offset, onProgress moves the
 * translation from the offset toward zero by the animation's interpolated fraction, and onEnd
 * clears it. The calls must come in that order, since onStart reads startY and onProgress reads
 * offset.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ViewTranslationCallback extends InsetsAnimation.Callback {
    public int offset;
    public final int[] location = new int[2];
    public int startY;
    public final View view;

    public ViewTranslationCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final void onEnd(InsetsAnimation animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final WindowInsetsState onProgress(WindowInsetsState insets, List<InsetsAnimation> runningAnimations) {
        // Follow the first running animation whose type mask contains 8
        for (InsetsAnimation animation : runningAnimations) {
            // Only animations whose type mask includes bit 8 move the view; the others leave it as
            // it is.
            if ((animation.impl.getTypeMask() & 8) != 0) {
                int i = this.offset;
                float translation = MathHelpers.lerp(animation.impl.getInterpolatedFraction(), i, 0);
                this.view.setTranslationY(translation);
                break;
            }
        }
        return insets;
    }

    @Override
    public final void onPrepare() {
        this.view.getLocationOnScreen(this.location);
        this.startY = this.location[1];
    }

    @Override
    public final InsetsAnimation.Bounds onStart(InsetsAnimation animation, InsetsAnimation.Bounds bounds) {
        this.view.getLocationOnScreen(this.location);
        // Positive when the view moved up: y 1200 before and 900 now gives offset 300, a
        // translation that draws it at 1200 again.
        this.offset = this.startY - this.location[1];
        this.view.setTranslationY(this.offset);
        return bounds;
    }
}
