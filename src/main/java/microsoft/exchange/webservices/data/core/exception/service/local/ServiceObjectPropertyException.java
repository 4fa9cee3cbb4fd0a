/*
 * Property exception tied to a PropertyDefinition, which each constructor stores for
 * getPropertyDefinition and also passes on, through its a() method, as an argument to the
 * PropertyException superclass constructor.
 */
package microsoft.exchange.webservices.data.core.exception.service.local;

import unnamed.PropertyDefinition;

public class ServiceObjectPropertyException extends PropertyException {
   private static final long serialVersionUID = 1;
   private PropertyDefinition propertyDefinition;

   public PropertyDefinition getPropertyDefinition() {
       return this.propertyDefinition;
   }

   public ServiceObjectPropertyException(PropertyDefinition propertyDefinition) {
       // A null propertyDefinition throws a NullPointerException here before the field is set.
       super(propertyDefinition.a());
       this.propertyDefinition = propertyDefinition;
   }

   public ServiceObjectPropertyException(String str, PropertyDefinition propertyDefinition) {
       super(str, propertyDefinition.a());
       this.propertyDefinition = propertyDefinition;
   }

   public ServiceObjectPropertyException(String str, PropertyDefinition propertyDefinition, Exception exc) {
       super(str, propertyDefinition.a(), exc);
       this.propertyDefinition = propertyDefinition;
   }
}
