/*
 * Privileged action that opens a named resource as a stream, through the given class loader or,
 * when that loader is null, through the system class loader.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class ResourceStreamAction implements PrivilegedAction {
    public final ClassLoader loader;
    public final String resourceName;

    public ResourceStreamAction(ClassLoader classLoader, String str) {
        this.loader = classLoader;
        this.resourceName = str;
    }

    @Override
    public final Object run() {
        String str = this.resourceName;
        ClassLoader classLoader = this.loader;
        // The result is null when the resource cannot be found.
        return classLoader != null ? classLoader.getResourceAsStream(str) : ClassLoader.getSystemResourceAsStream(str);
    }
}
