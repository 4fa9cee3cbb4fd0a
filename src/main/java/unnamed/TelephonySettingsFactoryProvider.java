package unnamed;

import com.torrovo.ngtc.settings.view.TimerSecondsOptionsDialog;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

/**
 * Supplies the dialog's telephony settings factory, reading the field each time invoke runs rather
 * than at construction.
 */
public final class TelephonySettingsFactoryProvider implements Function0 {

    public final TimerSecondsOptionsDialog dialog;

    public TelephonySettingsFactoryProvider(TimerSecondsOptionsDialog timerSecondsOptionsDialog) {
        this.dialog = timerSecondsOptionsDialog;
    }

    @Override
    public final Object invoke() {
        TelephonySettingsVM.Factory factory = dialog.telephonySettingsFactory;
        // An unset factory is reported by property name; if that call returns, throw null still
        // raises, so invoke never returns null.
        if (factory == null) {
            KotlinChecks.throwUninitializedProperty("telephonySettingsFactory");
            throw null;
        }
        return factory;
    }
}
