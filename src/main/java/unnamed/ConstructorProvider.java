/*
 * Provides objects by calling a given no-argument constructor through reflection, creating a new
 * instance on each get(). Construction failures become unchecked exceptions.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorProvider implements Provider<Object> {

  public final Constructor constructor;

  public ConstructorProvider(Constructor constructor) {
    this.constructor = constructor;
  }

  @Override
  public final Object get() {
    try {
      // A null argument array is treated by reflection as no arguments.
      return constructor.newInstance(null);
    } catch (InstantiationException e) {
      throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
    } catch (InvocationTargetException e) {
      // Reports the exception thrown inside the constructor as the cause, rather than its
      // InvocationTargetException wrapper.
      throw new RuntimeException(
          "Failed to invoke " + constructor + " with no args", e.getTargetException());
    } catch (IllegalAccessException e) {
      // An inaccessible constructor becomes an Error, not a RuntimeException.
      throw new AssertionError(e);
    }
  }
}
