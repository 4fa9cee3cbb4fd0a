package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an element as enabled or disabled; the value defaults to true.
 */
@Target(
{
    ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD
})
@Retention(RetentionPolicy.RUNTIME)
public @interface Enabled
{
    // Using the annotation without a value means enabled. It is retained so it can be read by
    // reflection at runtime.
    public boolean value() default true;
}
