/*
 * Remote exception for deleting attachments that holds a ResponseCollection together with a
 * message and an optional cause.
 */
package microsoft.exchange.webservices.data.core.exception.service.remote;

import unnamed.ResponseCollection;
import unnamed.Validate;

public final class DeleteAttachmentException extends ServiceRemoteException {
   private static final long serialVersionUID = 1;
   private ResponseCollection<Object> responses;

   public DeleteAttachmentException(ResponseCollection<Object> responseCollection, String str) {
       super(str);
       // Validate.check runs after super has taken the message, given a context name, a message
       // and whether the collection is non-null.
       Validate.check("MultiServiceResponseException.ctor", "serviceResponses is null", responseCollection != null);
       this.responses = responseCollection;
   }

   public DeleteAttachmentException(ResponseCollection<Object> responseCollection, String str, Exception exc) {
       super(str, exc);
       Validate.check("MultiServiceResponseException.ctor", "serviceResponses is null", responseCollection != null);
       this.responses = responseCollection;
   }
}
