/*
 * Wraps an array together with a component type and a length, so that another array can be
 * compared to it element by element.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayKey {

  public final Class componentType;

  public final int length;

  public final Object array;

  public ArrayKey(Class class_, int n, Object object) {
    this.componentType = class_;
    this.length = n;
    this.array = object;
  }

  @Override
  public final boolean equals(Object object) {
      if (object == this) {
          return true;
      }
      if (!TypeChecks.isInstance(componentType, object)) {
          return false;
      }
      // The length given at construction, not the wrapped array's own length, is what the
      // argument's length must match.
      int n = Array.getLength(object);
      int length = this.length;
      if (n != length) {
          return false;
      }

      for(n = 0; n < length; ++n) {
          Object object2 = Array.get(array, n);
          Object object3 = Array.get(object, n);
          // Elements match when they are identical, both null, or equal by equals; two arrays
          // holding equal strings at every index compare equal.
          if (object2 == object3 || (object2 != null && object2.equals(object3))) continue;
          return false;
      }

      return true;
  }
}
