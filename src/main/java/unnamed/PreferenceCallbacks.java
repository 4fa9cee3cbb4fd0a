package unnamed;


import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.TransferCallFragment;

/**
 * Adapter for several callback interfaces (its settings item is LogSettingsClickListener in SettingsPreferenceListeners.kt): {@link ResultCallback} and
 * {@link BlockRunner.Block}. Each callback casts the wrapped target to the type it expects.
 */
public final class PreferenceCallbacks implements ResultCallback, BlockRunner.Block {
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
}
