package unnamed;

import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.TransferCallFragment;
import com.torrovo.ngtc.settings.view.SettingsFragment;

/**
 * Adapter for several callback interfaces: {@link Preference.d}, {@link ResultCallback} and
 * {@link BlockRunner.Block}. Each callback casts the wrapped target to the type it expects.
 */
public final class PreferenceCallbacks implements Preference.d, ResultCallback, BlockRunner.Block {
  /**
   * Each callback casts this target to a different type, so an instance only works for the
   * callback that matches what it wraps.
   */
  public final Object target;

  public PreferenceCallbacks(Object target) {
    this.target = target;
  }

  @Override
  public Object execute() {
    return ((ValueProducer) target).produce();
  }

  @Override
  public void onPermissionResult(Object o) {
    // The cast and check come before logging, so a null result fails here and
    // onReadContactsPermissionResult is never reached.
    Boolean isGranted = (Boolean) o;
    NullChecks.checkNotNull(isGranted, "isGranted");
    Log.i("TransferCallFragment", "Is read contacts permission granted = " + isGranted);
    ((TransferCallFragment) target).onReadContactsPermissionResult();
  }

  @Override
  public void c(Preference preference) {
    androidx.navigation.g navOptions = new androidx.navigation.g(
        false,
        false,
        -1,
        false,
        false,
        AnimIds.slide_in_right,
        -1,
        -1,
        AnimIds.slide_out_right);
    NavigationLookup
        .findNavController((SettingsFragment) target)
        .m(ViewIds2.navLogSettings, null, navOptions);
  }
}
