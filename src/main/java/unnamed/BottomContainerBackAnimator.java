/*
 * Shrinks a view as back-gesture progress grows and animates it back to full size.
 * updateBackProgress runs progress through the inherited interpolator and turns two dimension
 * resources into scale factors, keeping the bottom edge fixed. createRestoreAnimator returns a set
 * that tweens the same scales back to 1. A ViewGroup's children get a compensating Y scale so
 * their content keeps its proportions.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public final class BottomContainerBackAnimator extends ViewMotionController<View> {
  /**
   * Pixel distances the view may shrink by at full progress, read once from resources in the
   * constructor.
   */
  public final float maxScaleXDistance;
  public final float maxScaleYDistance;

  public BottomContainerBackAnimator(View view) {
    super(view);
    Resources resources = view.getResources();
    this.maxScaleXDistance =
        resources.getDimension(Dimens.m3_back_progress_bottom_container_max_scale_x_distance);
    this.maxScaleYDistance =
        resources.getDimension(Dimens.m3_back_progress_bottom_container_max_scale_y_distance);
  }

  public final AnimatorSet createRestoreAnimator() {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(ObjectAnimator.ofFloat(this.view, View.SCALE_X, 1.0f));
    animatorSet.playTogether(ObjectAnimator.ofFloat(this.view, View.SCALE_Y, 1.0f));

    View view = this.view;
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        // Only the children's Y scale is restored, since updateBackProgress changes nothing else
        // on them.
        animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0f));
      }
    }
    animatorSet.setInterpolator(new RestoreInterpolator());
    return animatorSet;
  }

  public final void updateBackProgress(float progress) {
    float interpolation = this.interpolator.getInterpolation(progress);
    float width = this.view.getWidth();
    float height = this.view.getHeight();
    // A zero size means the view has not been laid out, and returning here avoids dividing by zero
    // below.
    if (width <= 0.0f || height <= 0.0f) {
      return;
    }
    // Pixel limits become scale fractions: a 24px limit over a 480px width gives 0.05, so full
    // progress yields scaleX 0.95.
    float maxScaleXDelta = this.maxScaleXDistance / width;
    float maxScaleYDelta = this.maxScaleYDistance / height;
    float scaleXDelta = Interpolations.lerp(0.0f, maxScaleXDelta, interpolation);
    float scaleY = 1.0f - Interpolations.lerp(0.0f, maxScaleYDelta, interpolation);
    float scaleX = 1.0f - scaleXDelta;
    this.view.setScaleX(scaleX);
    // A pivot at the bottom edge keeps the bottom fixed while the top moves down.
    this.view.setPivotY(height);
    this.view.setScaleY(scaleY);
    if (this.view instanceof ViewGroup) {
      // A child scale of scaleX/scaleY makes each child's net vertical scale equal scaleX, keeping
      // its aspect ratio; a zero scaleY falls back to 1.
      float childScaleY = scaleY != 0.0f ? scaleX / scaleY : 1.0f;
      for (int i = 0; i < ((ViewGroup)this.view).getChildCount(); i++) {
        View childAt = ((ViewGroup)this.view).getChildAt(i);
        // A pivot at minus the child's top puts it at the parent's top edge in the child's own
        // coordinates.
        childAt.setPivotY(-childAt.getTop());
        childAt.setScaleY(childScaleY);
      }
    }
  }
}
