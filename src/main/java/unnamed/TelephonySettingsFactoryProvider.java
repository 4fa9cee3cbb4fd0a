/*
 * Supplies the TelephonySettingsVM.Factory held in a TimerSecondsOptionsDialog's settingsHelper
 * field, reading it anew each time invoke runs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.torrovo.ngtc.settings.view.TimerSecondsOptionsDialog;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

import kotlin.jvm.functions.Function0;

public final class TelephonySettingsFactoryProvider implements Function0<TelephonySettingsVM.Factory> {

    public final TimerSecondsOptionsDialog dialog;

    public TelephonySettingsFactoryProvider(TimerSecondsOptionsDialog timerSecondsOptionsDialog) {
        this.dialog = timerSecondsOptionsDialog;
    }

    @Override
    public final TelephonySettingsVM.Factory invoke() {
        TelephonySettingsVM.Factory factory = dialog.settingsHelper;
        // An unset field throws UninitializedPropertyAccessException naming
        // telephonySettingsFactory; the following throw null is never reached because that call
        // always throws.
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("telephonySettingsFactory");
            throw null;
        }
        return factory;
    }
}
