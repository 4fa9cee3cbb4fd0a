package unnamed;

/**
 * Folds over coroutine context elements: true once any element is a {@link CancellableElement}.
 */
public final class CancellationCheck implements Function2Callback {
  @Override
  public final Object invoke(Object cancelled, Object element) {
    Boolean isCancelled = (Boolean) cancelled;
    // Each element must be a context element, or the cast throws ClassCastException.
    kotlin.coroutines.d.a next = (kotlin.coroutines.d.a) element;
    // Once true, the result stays true for the rest of the fold.
    if (isCancelled) {
      return true;
    }

    if (next instanceof CancellableElement) {
      return true;
    }
    return false;
  }
}
