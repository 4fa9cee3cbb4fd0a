/*
 * Jackson type serializer that reports WRAPPER_ARRAY as its inclusion style.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;

public class WrapperArrayTypeSerializer extends gk7 {
    public WrapperArrayTypeSerializer(wj7 idRes,
                                      BeanProperty property) {
        super(idRes, property);
    }

    @Override public JsonTypeInfo.As d() { return JsonTypeInfo.As.WRAPPER_ARRAY; }

    public WrapperArrayTypeSerializer withProperty(BeanProperty property) {
        // Returns this when property is the same reference as b, compared by identity. Otherwise
        // it builds a new serializer over a_4 and the given property.
        return (b == property) ? this : new WrapperArrayTypeSerializer(a_4, property);
    }

    @Override
    public fk7 a(BeanProperty prop) {
        return withProperty(prop);
    }
}
