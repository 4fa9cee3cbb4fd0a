/*
 * Privileged action that reads the named system property and returns null when the property is not
 * set.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class SystemPropertyAction implements PrivilegedAction {
    public final String name;

    public SystemPropertyAction(String name) {
        this.name = name;
    }

    @Override
    public final Object run() {
        return System.getProperty(this.name, null);
    }
}
