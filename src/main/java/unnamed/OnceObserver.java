/*
 * An observer wrapper that forwards a change only when it can atomically switch the owner's
 * pending flag from true to false.
 */
package unnamed;

public final class OnceObserver implements ValueObserver {
  public final OneShotEvent owner;

  public final ValueObserver delegate;

  public OnceObserver(OneShotEvent owner, ValueObserver delegate) {
    this.owner = owner;
    this.delegate = delegate;
  }

  @Override
  public void onChanged(Object t) {
    // The flag lives on the owner, so among wrappers sharing that owner only one forwards each
    // pending change.
    if (owner.pending.compareAndSet(true, false)) {
      delegate.onChanged(t);
    }
  }
}
