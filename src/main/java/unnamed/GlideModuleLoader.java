/*
 * Loads a GlideModule by class name through reflection: it resolves the class, calls its
 * no-argument constructor and checks that the result implements GlideModuleType. Every failure
 * becomes an unchecked exception: a missing class gives IllegalArgumentException, while a failed
 * construction or an object of the wrong type gives RuntimeException.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {
    public static GlideModuleType loadGlideModule(String className) {
        Class cls;
        Object newInstance;
        try {
            cls = Class.forName(className);
            try {
                newInstance = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (InstantiationException e) {
                throwLoadError(cls, e);
                // throwLoadError always throws, so this statement is never reached; it ends the
                // branch so that newInstance is definitely assigned after the try.
                throw null;
            } catch (IllegalAccessException e) {
                throwLoadError(cls, e);
                throw null;
            } catch (NoSuchMethodException e) {
                throwLoadError(cls, e);
                throw null;
            } catch (InvocationTargetException e) {
                throwLoadError(cls, e);
                throw null;
            }
            if (newInstance instanceof GlideModuleType) {
                return (GlideModuleType) newInstance;
            }
            throw new RuntimeException(RequestUrlHelper2.concatObject(newInstance, "Expected instanceof GlideModule, but found: "));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
    }

    /**
     * Declared void but always throws, wrapping the reflective cause and naming the class in the
     * message.
     */
    public static void throwLoadError(Class cls, ReflectiveOperationException reflectiveOperationException) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, reflectiveOperationException);
    }
}
