package unnamed;

import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.SettingsFragment;
import com.torrovo.ngtc.settings.viewmodel.SettingsVM;

import java.io.Serializable;

/**
 * Holds either a SettingsFragment or an event target. Only the SettingsFragment constructor suits
 * c, because c casts this field to SettingsFragment.
 */
public final class ThemeChangeListener implements ListenerDispatcher.Event, Preference.c {
    public final Object fragment;

    /**
     * eventInfo and time are ignored; only target is kept.
     */
    public ThemeChangeListener(EventRecorder.EventInfo eventInfo, Object target, long time) {
        this.fragment = target;
    }

    public ThemeChangeListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void invoke(Object obj) {
        EventRecorder eventRecorder = (EventRecorder) obj;
        eventRecorder.getClass();
    }

    @Override
    public final boolean c(Preference preference, Serializable serializable) {
        NullChecks.checkNotNull(preference, "<unused var>");
        Log.i("SettingsFragment", "value = " + serializable);
        SettingsVM settingsVM = ((SettingsFragment) this.fragment).getSettingsViewModel();
        String theme = serializable instanceof String ? (String) serializable : null;
        // Any non-String value, null included, throws ClassCastException naming both the expected
        // type and the actual type.
        if (theme == null) {
            String message = StringUtil.concat("Expected value type ", String.class.getCanonicalName(), ". Actual is ",
                    serializable != null ? serializable.getClass().getCanonicalName() : null);
            throw new ClassCastException(message);
        }
        settingsVM.settingsRepository.updateTheme(theme);
        return true;
    }
}
