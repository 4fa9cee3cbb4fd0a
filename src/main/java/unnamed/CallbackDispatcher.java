/*
 * Delivers an already-received response to a callback as a Runnable, choosing failure instead when
 * the owning call reports cancellation.
 */
package unnamed;

import java.io.IOException;

import retrofit2.g$a$a;

public final class CallbackDispatcher implements Runnable {
   public final g$a$a wrapper;
   public final ResponseCallback callback;
   public final HttpResponse2 response;

   public CallbackDispatcher(g$a$a wrapper, ResponseCallback callback, HttpResponse2 response) {
      this.wrapper = wrapper;
      this.callback = callback;
      this.response = response;
   }

   @Override
   public final void run() {
      retrofit2.g.a call = this.wrapper.this$0;
      // When call.c.f() is true, the stored response is dropped and the callback gets an
      // IOException whose message is "Canceled".
      if (call.c.f()) {
         this.callback.onFailure(call, new IOException("Canceled"));
      } else {
         this.callback.onResponse(call, this.response);
      }

   }
}
