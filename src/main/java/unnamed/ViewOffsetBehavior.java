/*
 * A CoordinatorLayout behavior that lays out a child, records the child's position in a helper
 * created on first layout, and reapplies the offsets. A non-zero pendingOffset is applied as the
 * top offset on the next layout and then reset to zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.c<V> {
  public ViewOffsetHelper offsetHelper;
  /**
   * Zero means no offset is waiting; layout consumes any other value.
   */
  public int pendingOffset;

  public ViewOffsetBehavior() {
    this.pendingOffset = 0;
  }

  @Override
  public boolean l(CoordinatorLayout coordinatorLayout, V v, int layoutDirection) {
    // Layout must come first so the top and left read below are the new positions.
    layoutChild(coordinatorLayout, v, layoutDirection);
    if (this.offsetHelper == null) {
      // Created once, on the first layout, and reused after that.
      this.offsetHelper = new ViewOffsetHelper(v);
    }
    ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
    View view = viewOffsetHelper.view;
    // The base position is recorded before offsets are applied, so each offset is measured from
    // the new layout.
    viewOffsetHelper.layoutTop = view.getTop();
    viewOffsetHelper.layoutLeft = view.getLeft();
    this.offsetHelper.applyOffsets();
    int offset = this.pendingOffset;
    if (offset == 0) {
      return true;
    }
    // Apply an offset that was requested before the helper existed
    ViewOffsetHelper viewOffsetHelper2 = this.offsetHelper;
    // Example: pendingOffset 30 and topOffset 0 set topOffset to 30 and apply it; an equal value
    // skips the second apply.
    if (viewOffsetHelper2.topOffset != offset) {
      viewOffsetHelper2.topOffset = offset;
      viewOffsetHelper2.applyOffsets();
    }
    // Reset so the next layout does not apply it again.
    this.pendingOffset = 0;
    return true;
  }

  /**
   * Subclasses can override this; by default it delegates to coordinatorLayout.r.
   */
  public void layoutChild(CoordinatorLayout coordinatorLayout, V v, int layoutDirection) {
    coordinatorLayout.r(v, layoutDirection);
  }


  /**
   * Returns 0 before the first layout, since the helper does not exist yet.
   */
  public final int getTopOffset() {
    ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
    if (viewOffsetHelper != null) {
      return viewOffsetHelper.topOffset;
    }
    return 0;
  }

  public int getCurrentOffset() {
    return getTopOffset();
  }

  public ViewOffsetBehavior(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.pendingOffset = 0;
  }
}
