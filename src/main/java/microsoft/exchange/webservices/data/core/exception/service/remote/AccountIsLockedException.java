/*
 * Remote exception carrying a message, a cause and the URI given for unlocking the account, which
 * getAccountUnlockUrl returns.
 */
package microsoft.exchange.webservices.data.core.exception.service.remote;

import java.net.URI;

public class AccountIsLockedException extends ServiceRemoteException {
   private static final long serialVersionUID = 1;
   private URI accountUnlockUrl;

   public AccountIsLockedException(String str, URI uri, Exception exc) {
       super(str, exc);
       this.accountUnlockUrl = uri;
   }

   public URI getAccountUnlockUrl() {
       return this.accountUnlockUrl;
   }
}
