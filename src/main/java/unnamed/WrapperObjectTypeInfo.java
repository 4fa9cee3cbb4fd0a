/*
 * Jackson TypeSerializer that reports WRAPPER_OBJECT inclusion and rebinds itself to a property by
 * building a new instance that shares the same id resolver.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;

/**
 * Type serializer using {@link JsonTypeInfo.As#WRAPPER_OBJECT} inclusion.
 */
public final class WrapperObjectTypeInfo extends TypeSerializerBase
{
    public WrapperObjectTypeInfo(TypeIdResolver idRes, BeanProperty property) {
        super(idRes, property);
    }

    @Override
    public final TypeSerializer forProperty(BeanProperty prop) {
        // Compares by reference, so an equal but distinct BeanProperty still gets a new
        // serializer, while the same property returns this one.
        if (_property == prop) return this;
        return new WrapperObjectTypeInfo(_idResolver, prop);
    }

    @Override
    public final JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.WRAPPER_OBJECT; }
}
