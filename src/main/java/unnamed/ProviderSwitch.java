/*
 * A single tx2 whose invoke chooses one of four suppliers by the kind fixed at construction and
 * casts target to the type that supplier needs. Kind 0 returns the call forwarding dialog's view
 * model factory, 1 a camera device setup, 2 the high-speed video sizes as a list, and any other
 * value a new ContactSearchAdapter. A target whose type does not match its kind fails with
 * ClassCastException only when invoke runs.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import com.torrovo.circuit.daggercore.providers.AvatarLoader;
import com.torrovo.ngtc.activecall.view.TransferCallFragment;
import com.torrovo.ngtc.settings.view.CallForwardingEnabledDialog;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

import kotlin.collections.EmptyList;

public final class ProviderSwitch implements tx2 {

    public final Object target;
    public final int kind;

    public ProviderSwitch(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {

            case 0:
                return callForwardingProvider((CallForwardingEnabledDialog) target);

            case 1:
                try {
                    // invoke declares no checked exceptions, so sneakyThrow rethrows
                    // CameraAccessException unchanged; the throw keyword only satisfies the
                    // compiler, because sneakyThrow never returns.
                    return cameraDeviceSetupProvider((zk2) target);
                } catch (CameraAccessException e) {
                    throw sneakyThrow(e);
                }

            case 2:
                return highSpeedVideoSizesProvider((q63) target);

            // Catches every kind other than 0, 1 and 2, including negative values.
            default:
                return adapterProvider((TransferCallFragment) target);
        }
    }

    private static Object callForwardingProvider(CallForwardingEnabledDialog dialog) {
        TelephonySettingsVM.Factory factory = dialog.viewModelFactory;
        if (factory == null) {
            rn3.m("telephonySettingsFactory");
            throw null;
        }
        return factory;
    }

    private static Object cameraDeviceSetupProvider(zk2 holder) throws CameraAccessException {
        CameraManager m =  holder.d.a.a;
        // When the camera with id holder.c does not support device setup, null is returned instead
        // of requesting one.
        if (!m.isCameraDeviceSetupSupported(holder.c)) {
            return null;
        }
        CameraManager innerManager = holder.d.a.a;
        return innerManager.getCameraDeviceSetup(holder.c);
    }

    private static Object highSpeedVideoSizesProvider(q63 holder) {
        Size[] t = holder.a_4.c().a.a.getHighSpeedVideoSizes();
        // A null size array becomes EmptyList, so this case always returns a list.
        if (t != null) {
            Size[] size = t;
            return ql.u(size);
        }
        return EmptyList.INSTANCE;
    }

    private static Object adapterProvider(TransferCallFragment fragment) {
        AvatarLoader avatarLoader = fragment.avatarLoader;
        // A missing loader makes rn3.m run with the field's label and then throws, so no adapter
        // is built without one.
        if (avatarLoader == null) {
            rn3.m("avatarLoader");
            throw null;
        }
        return new ContactSearchAdapter(avatarLoader, fragment);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast goes unchecked and the
        // original exception propagates as it is.
        throw (T) thrown;
    }
}
