/*
 * Records an ActiveCallState as the handler's single pending request after binding it, and checks
 * that no other call is already pending.
 */
package unnamed;

public final class PendingRequestConsumer implements ResultConsumer {
   public final RequestHandler handler;

   public PendingRequestConsumer(RequestHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void accept(Object value) {
      ActiveCallState call = (ActiveCallState)value;
      RequestHandler handler = this.handler;
      // Binding happens before the check, so it still runs even when the check below then fails.
      handler.bindCall(call);
      PendingRequest pending = handler.pending;
      boolean isEmpty;
      if (pending.call == null) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      // The condition passes only while the slot is empty, so a second call arriving before the
      // first is cleared is rejected here.
      PreconditionChecker.checkState("Pending request should be null", isEmpty);
      pending.call = call;
   }
}
