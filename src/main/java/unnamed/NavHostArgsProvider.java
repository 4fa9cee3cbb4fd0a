/*
 * Provides the saved state for a NavHostFragment, holding its graph id only when one is set.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Pair;

/** Saves the navigation graph id of a {@link NavHostFragment}, if one is set. */
public final class NavHostArgsProvider implements StateRegistry.StateProvider {
  public final NavHostFragment fragment;

  public NavHostArgsProvider(NavHostFragment fragment) {
    this.fragment = fragment;
  }

  @Override // StateRegistry.StateProvider
  public final Bundle saveState() {
    NavHostFragment this$0 = this.fragment;
    int graphId = this$0.d;
    // Zero means no graph is set, and Bundle.EMPTY is returned; otherwise a bundle with one
    // graph-id key is returned.
    if (graphId != 0) {
      return BundleBuilders.bundleOf(new Pair[] {new Pair<>("android-support-nav:fragment:graphId", Integer.valueOf(graphId))});
    }
    Bundle EMPTY = Bundle.EMPTY;
    return EMPTY;
  }
}
