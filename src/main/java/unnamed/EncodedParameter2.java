/*
 * Annotation for parameters, kept at runtime. It carries a required string value and an encoded
 * flag that defaults to true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface EncodedParameter2 {
    boolean encoded() default true;

    String value();
}
