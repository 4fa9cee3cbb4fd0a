/*
 * Remote exception built from an ErrorResponse, which it stores and exposes whole through
 * getServiceResponse and, through its fields b and c, through getErrorCode and getErrorMessage.
 */
package microsoft.exchange.webservices.data.core.exception.service.remote;

import microsoft.exchange.webservices.data.core.enumeration.misc.error.ServiceError;

import unnamed.ErrorResponse;
import unnamed.RuleErrorCollection;
import unnamed.ServiceResponse;

public class UpdateInboxRulesException extends ServiceRemoteException {
   private static final long serialVersionUID = 1;

   private RuleErrorCollection errors;

   private ServiceResponse serviceResponse;

   public UpdateInboxRulesException(ErrorResponse errorResponse, Iterable<Object> iterable) {
       this.serviceResponse = errorResponse;
       throw null;
   }

   public ServiceError getErrorCode() {
       // Both getters read the stored response each time, so a null serviceResponse makes them
       // throw a NullPointerException.
       return this.serviceResponse.b;
   }

   public String getErrorMessage() {
       return this.serviceResponse.c;
   }

   public RuleErrorCollection getErrors() {
       return null;
   }

   public ServiceResponse getServiceResponse() {
       return this.serviceResponse;
   }
}
