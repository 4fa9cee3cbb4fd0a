/*
 * Lazily supplies one of two values, chosen by the kind given at construction. Kind 0 turns a
 * holder's camera characteristics into dynamic range profiles, which works only on API level 33 or
 * higher. Any other kind returns the SettingsFragment's telephony settings view-model factory.
 */
package unnamed;

import android.os.Build;

import com.torrovo.ngtc.settings.view.SettingsFragment;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

public final class TelephonySettingsFactoryProvider2 implements NoArgFunction {

    public final int kind;

    public final Object target;

    public TelephonySettingsFactoryProvider2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ContextHolder2 contextHolder2 = (ContextHolder2) this.target;
                // The characteristics are read from a lazily held value and wrapped before the API
                // level is checked.
                DynamicRangesWrapper wrapper = DynamicRangesWrapper.from((CameraCharacteristicsWrapper) contextHolder2.characteristics.getValue());
                // The SDK_INT condition and its message go to StateChecks.check, and toProfiles is
                // reached only after that call returns.
                StateChecks.check("DynamicRangesCompat can only be converted to DynamicRangeProfiles on API 33 or higher.",
                        Build.VERSION.SDK_INT >= 33);
                return wrapper.impl.toProfiles();
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                TelephonySettingsVM.Factory factory = settingsFragment.telephonySettingsVmFactory;
                if (factory != null) {
                    return factory;
                }
                // If throwUninitialized ever returned, the throw null below would raise
                // NullPointerException, so a missing factory is never returned.
                LateinitChecks.throwUninitialized("telephonySettingsFactory");
                throw null;
        }
    }
}
