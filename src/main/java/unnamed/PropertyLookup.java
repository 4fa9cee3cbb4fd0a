/*
 * Resolves a setting by name from three sources in fixed order: security properties, then a
 * per-thread override map, then system properties. It returns the first non-null value, or null
 * when none is found. getBooleanProperty reads through the same chain and treats only a
 * case-insensitive true as true.
 */
package unnamed;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Security;
import java.util.Map;

public final class PropertyLookup {
    public static final ThreadLocal threadLocalOverrides;

    public static String getProperty(final String s) {
        final String s2 = AccessController.doPrivileged((PrivilegedAction<String>)new PrivilegedAction() {
            @Override
            public final Object run() {
                return Security.getProperty(s);
            }
        });
        if (s2 != null) {
            return s2;
        }
        // With no map set for this thread the override step is skipped. A security property of the
        // same name always wins over an override.
        final Map map = (Map) PropertyLookup.threadLocalOverrides.get();
        String s3;
        if (map != null) {
            s3 = (String) map.get(s);
            if (s3 != null) {
                return s3;
            }
        }
        return  AccessController.doPrivileged((PrivilegedAction<String>)new PrivilegedAction() {
            @Override
            public final Object run() {
                return System.getProperty(s);
            }
        });
    }

    public static boolean getBooleanProperty(final String s) {
        try {
            final String property = getProperty(s);
            // Only four letters spelling true in any case pass, such as TrUe. A value of 'true '
            // with a trailing space, 'yes', or a missing value all give false.
            if (property != null && property.length() == 4 && (property.charAt(0) == 't' || property.charAt(0) == 'T') && (property.charAt(1) == 'r' || property.charAt(1) == 'R') && (property.charAt(2) == 'u' || property.charAt(2) == 'U') && (property.charAt(3) == 'e' || property.charAt(3) == 'E')) {
                return true;
            }
            return false;
        }
        catch (AccessControlException ex) {
            // An AccessControlException while reading also yields false.
            return false;
        }
    }

    static {
        threadLocalOverrides = new ThreadLocal();
    }
}
