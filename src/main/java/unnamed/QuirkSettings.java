/*
 * Decides whether a camera quirk is active. A class in the force-enabled set wins, then the
 * force-disabled set applies; otherwise the quirk is active only when the device has it and the
 * global flag allows it. Both sets are copied at construction, so later changes to the caller's
 * sets have no effect here. Equality and hashing cover all three settings.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class QuirkSettings {
    public final boolean enabledWhenDeviceHasQuirk;
    public final Set<Class<? extends CameraQuirk>> forceEnabledQuirks;
    public final Set<Class<? extends CameraQuirk>> forceDisabledQuirks;

    public QuirkSettings(boolean enabledWhenDeviceHasQuirk, HashSet forceEnabledQuirks, HashSet forceDisabledQuirks) {
        this.enabledWhenDeviceHasQuirk = enabledWhenDeviceHasQuirk;
        // A null set becomes an empty set, so the lookups below never need a null check.
        this.forceEnabledQuirks = forceEnabledQuirks == null ? Collections.emptySet() : new HashSet<>(forceEnabledQuirks);
        this.forceDisabledQuirks = forceDisabledQuirks == null ? Collections.emptySet() : new HashSet<>(forceDisabledQuirks);
    }

    public final boolean isQuirkEnabled(Class<? extends CameraQuirk> quirk, boolean isQuirkOnDevice) {
        // Because this check comes first, a class listed in both sets counts as enabled.
        if (forceEnabledQuirks.contains(quirk)) {
            return true;
        }
        if (forceDisabledQuirks.contains(quirk)) {
            return false;
        }
        // For example, with the flag true and the device lacking the quirk, the result is false;
        // with the flag false, even a quirk present on the device is off.
        return enabledWhenDeviceHasQuirk && isQuirkOnDevice;
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof check also rejects null before any cast is made.
        if (!(o instanceof QuirkSettings)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        QuirkSettings other = (QuirkSettings) o;
        return enabledWhenDeviceHasQuirk == other.enabledWhenDeviceHasQuirk
                && Objects.equals(forceEnabledQuirks, other.forceEnabledQuirks)
                && Objects.equals(forceDisabledQuirks, other.forceDisabledQuirks);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(enabledWhenDeviceHasQuirk, forceEnabledQuirks, forceDisabledQuirks);
    }

    @Override
    public final String toString() {
        return "QuirkSettings{enabledWhenDeviceHasQuirk=" + enabledWhenDeviceHasQuirk + ", forceEnabledQuirks="
                + forceEnabledQuirks + ", forceDisabledQuirks=" + forceDisabledQuirks + "}";
    }

    /**
     * This no-argument constructor throws NullPointerException through throw null, so working
     * instances come only from the three-argument constructor.
     */
    public QuirkSettings() {
        throw null;
    }
}
