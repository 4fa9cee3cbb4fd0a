package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter with an encoding and an optional value.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodedParameter {

    /**
     * Defaults to an empty string when not given. Only encoding has a documented default.
     */
    String value() default "";

    /**
     * @return the encoding used for the parameter. Default is {@code binary}.
     */
    String encoding() default "binary";
}
