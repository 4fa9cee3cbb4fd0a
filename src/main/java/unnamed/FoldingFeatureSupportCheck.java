/*
 * Reflection probe reporting whether the FoldingFeature extension class, loaded through the
 * holder's class loader, has a public getBounds returning Rect and public getType and getState
 * methods returning int. invoke returns the answer as a Boolean.
 */
package unnamed;

import android.graphics.Rect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class FoldingFeatureSupportCheck implements Function0 {
    public final WindowExtensionsProvider2 loaderHolder;

    public FoldingFeatureSupportCheck(WindowExtensionsProvider2 loaderHolder) {
        this.loaderHolder = loaderHolder;
    }

    @Override
    public final Object invoke() {
        try {
            ClassLoader classLoader = this.loaderHolder.loader;
            // A missing class throws ClassNotFoundException, which the catch below rethrows
            // instead of turning it into false.
            Class<?> cls = classLoader.loadClass("androidx.window.extensions.layout.FoldingFeature");
            Intrinsics.checkNotNullExpressionValue(cls, "loadClass(...)");
            // getMethod throws NoSuchMethodException when a method is absent, so false is returned
            // only when all three methods exist but a return type or modifier does not match.
            Method method = cls.getMethod("getBounds", new Class[0]);
            Method method2 = cls.getMethod("getType", new Class[0]);
            Method method3 = cls.getMethod("getState", new Class[0]);
            Intrinsics.checkNotNull(method);
            // The checks are nested, so each runs only after the previous one passed, and z
            // becomes true only when all three pass.
            boolean z = false;
            if (ReflectionChecks.returnsType(method, KClassMapping.toJavaClass(ReflectionFactory.getOrCreateKotlinClass(Rect.class))) && Modifier.isPublic(method.getModifiers())) {
                Intrinsics.checkNotNull(method2);
                if (ReflectionChecks.returnsType(method2, KClassMapping.toJavaClass(ReflectionFactory.getOrCreateKotlinClass(Integer.TYPE))) && Modifier.isPublic(method2.getModifiers())) {
                    Intrinsics.checkNotNull(method3);
                    if (ReflectionChecks.returnsType(method3, KClassMapping.toJavaClass(ReflectionFactory.getOrCreateKotlinClass(Integer.TYPE))) && Modifier.isPublic(method3.getModifiers())) {
                        z = true;
                    }
                }
            }
            return Boolean.valueOf(z);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so a checked exception escapes invoke
        // undeclared. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
