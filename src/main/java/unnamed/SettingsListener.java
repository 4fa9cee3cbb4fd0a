/*
 * Implements three callbacks, each acting on a different kind of target. The preference callback
 * handles the no-answer forwarding switch of the call forwarding screen when kind is 0 and
 * declines all other kinds. attachCompleter stores the release completer on a camera, and execute
 * clears a worker's store.
 */
package unnamed;

import android.app.AlertDialog;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sessionstore.SessionStore;
import com.torrovo.ngtc.settings.view.CallForwardingFragment;
import com.torrovo.ngtc.settings.view.LogSettingsFragment;

import java.io.Serializable;
import java.util.Arrays;

// Shared callback; kind selects which preference change is handled.
public final class SettingsListener implements Preference.c, CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection {
    /**
     * Only the preference callback reads kind. attachCompleter and execute act on target whatever
     * kind is.
     */
    public final int kind;
    public final Object target;

    public SettingsListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean c(Preference preference, Serializable newValue) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(preference, "<unused var>");
                Log.u("CallForwardingFragment", "No Answer Switcher");
                // A null or non-Boolean value becomes null here and is turned into a
                // ClassCastException naming both types; for example a String gives "Expected value
                // type java.lang.Boolean. Actual is java.lang.String".
                Boolean callForwardingNoAnswerEnabled = (Boolean) (!(newValue instanceof Boolean) ? null : newValue);
                if (callForwardingNoAnswerEnabled == null) {
                    throw new ClassCastException("Expected value type " + Boolean.class.getCanonicalName() + ". Actual is " + (newValue != null ? newValue.getClass().getCanonicalName() : null));
                }
                boolean isEnabled = callForwardingNoAnswerEnabled;
                ((CallForwardingFragment) target).getViewModel().setNoAnswerForwardingEnabled(isEnabled);
                // Returning true accepts the change, while every other kind returns false.
                return true;
            // The debug logs switch (kind 2) is DebugLogsChangeListener in SettingsPreferenceListeners.kt.
            default:
                return false;
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Camera2CameraImpl camera2CameraImpl = (Camera2CameraImpl) target;
        // The state check allows one completer per camera, so a second attach on the same camera
        // fails before overwriting the first.
        PreconditionChecker.checkState("Camera can only be released once, so release completer should be null on creation.", camera2CameraImpl.mReleaseCompleter == null);
        camera2CameraImpl.mReleaseCompleter = completer;
        // CallbackToFutureAdapter uses the returned object to describe the resulting future.
        return "Release[camera=" + camera2CameraImpl + "]";
    }

    @Override
    public Object execute() {
        ((GuardedWorker) target).store.clear();
        // The target must be a GuardedWorker, and null is returned because clearing the store
        // produces no value.
        return null;
    }
}
