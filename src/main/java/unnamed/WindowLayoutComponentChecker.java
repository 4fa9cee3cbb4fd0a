/*
 * Uses reflection to check that the WindowExtensions class, loaded with the provider's class
 * loader, has a public getWindowLayoutComponent method returning the provider's window layout
 * component class.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class WindowLayoutComponentChecker implements tx2 {

    public final WindowExtensionsProvider2 provider;

    public WindowLayoutComponentChecker(WindowExtensionsProvider2 provider) {
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        try {
            WindowExtensionsProvider2 provider2 = this.provider;
            Class<?> loadClass = ((ClassLoader) provider2.loaderHolder.classLoader).loadClass("androidx.window.extensions.WindowExtensions");
            rn3.e(loadClass, "loadClass(...)");
            Method method = loadClass.getMethod("getWindowLayoutComponent", null);
            Class<?> componentClass = provider2.windowLayoutComponentClass();
            rn3.c(method);

            // A non-public method or a different return type gives false, but a missing class or
            // method throws.
            return Modifier.isPublic(method.getModifiers()) && method.getReturnType().equals(componentClass);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, passes out of this method unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
