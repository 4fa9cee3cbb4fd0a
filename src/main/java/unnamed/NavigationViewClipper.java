/*
 * Builds a view outline from the inherited path and lets the inherited compatClipping flag choose
 * between clipping to that outline and plain redraws.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.navigation.NavigationView;

/**
 * Clips a {@link NavigationView} to its shape path through the view outline, unless compat
 * clipping is enabled.
 */
public final class NavigationViewClipper extends ViewShapeClipper {

  public NavigationViewClipper(NavigationView navigationView) {
    installOutlineProvider(navigationView);
  }

  private void installOutlineProvider(View view) {
    view.setOutlineProvider(
        new ViewOutlineProvider() {
          @Override
          public void getOutline(View view, Outline outline) {
            // An empty path leaves the outline as it is rather than setting an empty shape.
            if (!path.isEmpty()) {
              outline.setPath(path);
            }
          }
        });
  }

  @Override
  public boolean isClipping() {
    // Reports true only when compat clipping is on, not when outline clipping is in use.
    return compatClipping;
  }

  @Override
  public void applyClipping(NavigationView view) {
    // With compatClipping false, the view clips to its outline and invalidateOutline makes it
    // rebuild from the path. With it true, outline clipping is off and invalidate only redraws.
    view.setClipToOutline(!compatClipping);
    if (compatClipping) {
      view.invalidate();
    } else {
      view.invalidateOutline();
    }
  }
}
