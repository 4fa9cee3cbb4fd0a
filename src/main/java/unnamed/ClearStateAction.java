/*
 * A no-argument function that nulls both slots of two holders on each call and returns
 * VoidResult.INSTANCE.
 */
package unnamed;

public final class ClearStateAction implements NoArgFunction {
  public final PrimaryHolder firstHolder;
  public final SecondaryHolder secondHolder;

  public ClearStateAction(
      PrimaryHolder firstHolder,
      SecondaryHolder secondHolder) {
    this.firstHolder = firstHolder;
    this.secondHolder = secondHolder;
  }

  @Override
  public Object invoke() {
    // Calling it again only rewrites nulls, so repeated invocations leave the same state.
    firstHolder.first = null;
    firstHolder.second = null;
    secondHolder.first = null;
    secondHolder.second = null;
    return VoidResult.INSTANCE;
  }
}
