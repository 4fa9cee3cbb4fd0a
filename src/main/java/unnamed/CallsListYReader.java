/*
 * A Function0 whose invoke reads CallsListFragment.DEFAULT_INDEX into a local and always returns
 * Unit.INSTANCE.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.CallsListFragment;

public final class CallsListYReader implements Function0 {
   @Override
   public final Object invoke() {
      int defaultIndex = CallsListFragment.DEFAULT_INDEX;
      return Unit.INSTANCE;
   }
}
