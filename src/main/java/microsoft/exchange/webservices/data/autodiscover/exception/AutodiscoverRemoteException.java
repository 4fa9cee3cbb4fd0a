/*
 * Remote service exception for autodiscover failures whose constructors take an AutodiscoverError
 * along with an optional message and cause, passing only message and cause on to
 * ServiceRemoteException.
 */
package microsoft.exchange.webservices.data.autodiscover.exception;

import microsoft.exchange.webservices.data.core.exception.service.remote.ServiceRemoteException;

import microsoft.exchange.webservices.data.autodiscover.exception.error.AutodiscoverError;

public class AutodiscoverRemoteException extends ServiceRemoteException {
   private static final long serialVersionUID = 1;
   private AutodiscoverError error;

   /**
    * This constructor calls the superclass's no-argument constructor, so the exception has no
    * message.
    */
   public AutodiscoverRemoteException(AutodiscoverError error) {
   }

   public AutodiscoverError getError() {
       return null;
   }

   public AutodiscoverRemoteException(String str, AutodiscoverError autodiscoverError) {
       super(str);
   }

   public AutodiscoverRemoteException(String str, AutodiscoverError autodiscoverError, Exception exc) {
       super(str, exc);
   }
}
