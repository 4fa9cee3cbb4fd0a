package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/**
 * Helper for handling {@link WindowInsets}.
 */
public final class WindowInsetsHelper {

  /**
   * Replaces the passed-in rect with the system window insets the view leaves over.
   *
   * @param insetsVg The view that computes the insets.
   * @param insets The rect that the insets should be applied to.
   * @param tmp Receives the insets the view consumes locally.
   */
  public static void applySystemWindowInsets(View insetsVg, Rect insets, Rect tmp) {
    // insets is both input and output: it goes in as the system window insets and is overwritten
    // with what the view leaves over, while tmp receives the part the view consumes.
    WindowInsets windowInsets = insetsVg.computeSystemWindowInsets(
            new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build(), tmp);
    Insets systemWindowInsets = windowInsets.getSystemWindowInsets();
    insets.set(
            systemWindowInsets.left,
            systemWindowInsets.top,
            systemWindowInsets.right,
            systemWindowInsets.bottom);
  }
}
