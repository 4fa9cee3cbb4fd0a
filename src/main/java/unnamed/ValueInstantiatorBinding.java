package unnamed;

import com.fasterxml.jackson.databind.deser.ValueInstantiator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation used to define what will be used for value instantiation
 * for annotated (typically POJO) type; or in general which instantiation
 * mechanism is to be used
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE,ElementType.TYPE})
public @interface ValueInstantiatorBinding
{
    /**
     * Type of value instantiator to use
     *
     * @return Type of value instantiator to use
     */
    public Class<? extends ValueInstantiator> value();
}
