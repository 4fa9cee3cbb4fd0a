package unnamed;

/**
 * Function that returns its input unchanged.
 */
public final class IdentityFunction implements Function1Callback {
  @Override
  public final Object invoke(Object item) {
    // The same reference comes back, so null in gives null out.
    return item;
  }
}
