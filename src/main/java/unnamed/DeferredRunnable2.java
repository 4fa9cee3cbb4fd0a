/*
 * Runs one of two deferred actions picked by kind: kind 0 passes the argument to the target's
 * handleSettings as a CrashSettingsHandler, and any other kind forwards it to m on the target's e
 * field.
 */
package unnamed;

import java.util.Objects;

public final class DeferredRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredRunnable2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CrashSettingsHandler) target).handleSettings(
                        (com.google.firebase.crashlytics.internal.settings.a) argument);
                break;
            default:
                androidx.camera.camera2.internal.v holder = (androidx.camera.camera2.internal.v) target;
                // Fails with NullPointerException when e is still null, before m is reached.
                Objects.requireNonNull(holder.e);
                holder.e.m((androidx.camera.camera2.internal.t) argument);
                break;
        }
    }
}
