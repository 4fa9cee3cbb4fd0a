/*
 * Function object whose kind selects the action. Kind 0 passes a SemanticsScope and 0 to
 * androidx.compose.ui.semantics.b.b. Any other kind hands the argument to each observer in
 * PresenceRegistry, in list order. Both paths return Unit.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class ListenerDispatch implements ActionHandler2 {
   public final int kind;

   public ListenerDispatch( final int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke( final Object o) {
      switch (kind) {
         case 0:
            androidx.compose.ui.semantics.b.b((SemanticsScope) o, 0);
            return Unit.INSTANCE;
         default:
            // Observers run while PresenceRegistry.lock is held, and the size is read once before
            // the loop.
            synchronized (PresenceRegistry.lock) {
               final Object observers = PresenceRegistry.observers;
               final int size = ((Collection) observers).size();
               for (int i = 0; i < size; ++i) {
                  ((ActionHandler2) ((List) observers).get(i)).invoke(o);
               }
            }
            return Unit.INSTANCE;
      }
   }
}
