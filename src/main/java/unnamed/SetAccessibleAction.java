/*
 * Privileged action that calls setAccessible(true) on the owner's member, turning off Java access
 * checks for it, and returns null.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class SetAccessibleAction implements PrivilegedAction {
    public final ReflectiveAccessor owner;

    public SetAccessibleAction(ReflectiveAccessor owner) {
        this.owner = owner;
    }

    @Override
    public final Object run() {
        ReflectiveAccessor accessor = this.owner;
        accessor.member.setAccessible(true);
        return null;
    }
}
