/*
 * PrivilegedAction that returns the named system property, or the stored default when it is not
 * set.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class SystemPropertyAction2 implements PrivilegedAction {
    public final String key;
    public final String defaultValue;

    public SystemPropertyAction2(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object run() {
        // A null key makes System.getProperty throw NullPointerException, and an empty key
        // IllegalArgumentException.
        return System.getProperty(key, defaultValue);
    }
}
