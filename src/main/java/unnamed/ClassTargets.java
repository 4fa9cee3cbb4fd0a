package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holds a list of classes for the annotated element.
 */
@Target(
{
    // Allowed on annotation types, methods, fields, parameters and types. With no value given, the
    // list is empty.
    ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE
})
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassTargets
{

    /**
     * Class targets for this annotation.
     */
    public Class<?>[] value() default {};
}
