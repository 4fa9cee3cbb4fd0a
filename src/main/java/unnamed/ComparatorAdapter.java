/*
 * Adapts a Kotlin two-argument function into a Comparator, using the int value of the Number the
 * function returns as the comparison result.
 */
package unnamed;

import java.util.Comparator;
import kotlin.jvm.functions.Function2;

public final class ComparatorAdapter implements Comparator {
  public final Function2 function;

  public ComparatorAdapter(Function2 function) {
    this.function = function;
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    return ((Number) this.function.invoke(obj, obj2)).intValue();
  }
}
