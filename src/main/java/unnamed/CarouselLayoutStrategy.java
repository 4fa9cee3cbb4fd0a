/*
 * Horizontal axis helper for a carousel layout manager. It reports the parent's edges, lays each
 * child out across the padded height, and clips each child's mask against the keyline range along
 * the x axis. Start and end trade places depending on what W0() returns. The mask methods change
 * the RectF arguments in place.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Horizontal {@link CarouselAxisHelper} for a {@link CarouselLayoutManager}.
 */

public final class CarouselLayoutStrategy extends CarouselAxisHelper {
  public final CarouselLayoutManager layoutManager;

  public CarouselLayoutStrategy(@NonNull CarouselLayoutManager carouselLayoutManager) {
    super(0);
    layoutManager = carouselLayoutManager;
  }

  @Override
  public final int getParentTop() {
    return layoutManager.L();
  }

  @Override
  public final int getParentBottom() {
    return layoutManager.o - layoutManager.I();
  }

  @Override
  public final int getParentLeft() {
    return 0;
  }

  @Override
  public final int getParentRight() {
    return layoutManager.n;
  }

  @Override
  public final int getParentEnd() {
    // The end is 0 and the start is n when W0() is true; otherwise the reverse.
    return layoutManager.W0() ? 0 : layoutManager.n;
  }

  @Override
  public final int getParentStart() {
    return layoutManager.W0() ? layoutManager.n : 0;
  }

  @Override
  public final float getMaskMargins(@NonNull RecyclerView.LayoutParams layoutParams) {
    // Only left and right margins count, because masking runs along the x axis.
    return (float) (layoutParams.leftMargin + layoutParams.rightMargin);
  }

  @Override
  public final void containMaskWithinBounds(
          @NonNull RectF masked, @NonNull RectF child, @NonNull RectF keylineRange) {
    // When the child straddles the left keyline edge, both left edges move right by the overhang.
    // For example, child.left 10, child.right 50 and keylineRange.left 30 give an amount of 20, so
    // child.left becomes 30 and masked.left grows by 20.
    if (child.left < keylineRange.left && child.right > keylineRange.left) {
      float amount = keylineRange.left - child.left;
      masked.left += amount;
      child.left += amount;
    }
    if (child.right > keylineRange.right && child.left < keylineRange.right) {
      // Math.max stops each right edge from passing its left edge, so widths never go negative.
      float amount = child.right - keylineRange.right;
      masked.right = Math.max(masked.right - amount, masked.left);
      child.right = Math.max(child.right - amount, child.left);
    }
  }

  @Override
  public final void offsetChild(
          @NonNull View child,
          @NonNull Rect childBounds,
          float childCenter,
          float anchorCenter) {
    // Moves the child so that its center, childBounds.left + childCenter, lands on anchorCenter.
    // For example, left 100, center 40 and anchor 200 give an offset of +60. The int cast
    // truncates toward zero.
    child.offsetLeftAndRight((int) (anchorCenter - (childBounds.left + childCenter)));
  }

  @Override
  public final void layoutDecoratedWithMargins(@NonNull View child, int left, int right) {
    int top = getParentTop();

    // The full height is the value from C(child) plus the top and bottom margins.
    int childHeight =  RecyclerView.LayoutManager.C
        (child)
        + ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin
        + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
    layoutManager.getClass();
     // The child spans from the parent top down by that height, between the given left and right.
     RecyclerView.LayoutManager.S(child, left, top, right, childHeight + top);
  }

  @Override
  public final void moveMaskOnEdgeOutsideBounds(
          @NonNull RectF masked, @NonNull RectF child, @NonNull RectF keylineRange) {
    // When the child lies fully before the keylines, the mask's right edge drops to one below its
    // floor (12.4 becomes 11). The left edge is then clamped so it never passes the right edge.
    if (child.right <= keylineRange.left) {
      masked.right = (float) Math.floor(masked.right) - 1;
      masked.left = Math.min(masked.left, masked.right);
    }
    // This is the mirror case for a child that lies fully past the keylines.
    if (child.left >= keylineRange.right) {
      masked.left = (float) Math.ceil(masked.left) + 1;
      masked.right = Math.max(masked.left, masked.right);
    }
  }

  @NonNull
  @Override
  public final RectF getMaskRect(float height, float width, float maskHeight, float maskWidth) {
    // The mask covers the full height and trims maskWidth from each side. For example, width 100
    // and maskWidth 10 give left 10 and right 90.
    return new RectF(maskWidth, 0, width - maskWidth, height);
  }
}
