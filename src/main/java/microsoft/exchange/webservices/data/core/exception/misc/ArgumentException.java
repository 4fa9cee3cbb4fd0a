/*
 * IllegalArgumentException that can also record the name of the offending parameter, read through
 * getParamName; constructors not given a name leave it null.
 */
package microsoft.exchange.webservices.data.core.exception.misc;

import unnamed.Concat;

public class ArgumentException extends IllegalArgumentException {
   private static final long serialVersionUID = 2;

   private String paramName = null;

   public ArgumentException() {
   }

   public String getParamName() {
       return this.paramName;
   }

   public ArgumentException(String str) {
       super(str);
   }

   /**
    * In both this constructor and the (Throwable, String) one, the last String is the parameter
    * name, not a message.
    */
   public ArgumentException(String str, String str2) {
       super(str);
       this.paramName = str2;
   }

   public ArgumentException(String str, Throwable th) {
       super(str, th);
   }

   public ArgumentException(Throwable th) {
       super(th);
   }

   public ArgumentException(Throwable th, String str) {
       super(th);
       this.paramName = str;
   }

   public ArgumentException(String str, Throwable th, String str2) {
       // The parameter name is stored and also placed into the message text built by
       // Concat.concat, after a fixed label.
       super(Concat.concat(str, " Parameter that caused the current exception :", str2));
       this.paramName = str2;
   }
}
