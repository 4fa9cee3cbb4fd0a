/*
 * Writes the Map returned by a bean's any-getter member through Jackson, either through a property
 * filter or without one. The constructor keeps the given serializer and, when it is a
 * MapSerializer, a typed reference to it as well. Both write paths read the member's value, write
 * nothing for null, and reject non-Map values. They then prefer the MapSerializer's entry-writing
 * methods and otherwise fall back to the general serializer.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.ser.PropertyFilter;
import com.fasterxml.jackson.databind.ser.std.MapSerializer;

import java.util.Map;

public final class AnyGetterSerializer {
    public MapSerializer mapSerializer;
    public JsonSerializer<Object> serializer;
    public final BeanProperty.Std property;
    public final AnnotatedMember accessor;

    public AnyGetterSerializer(BeanProperty.Std std, AnnotatedMember annotatedMember, JsonSerializer jsonSerializer) {
        this.accessor = annotatedMember;
        this.property = std;
        this.serializer = jsonSerializer;
        // Only a MapSerializer offers the entry-level methods used below; for any other serializer
        // this stays null and both paths fall back to serializer.serialize.
        if (jsonSerializer instanceof MapSerializer) {
            this.mapSerializer = (MapSerializer) jsonSerializer;
        }
    }

    public final void serializeFiltered(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider, PropertyFilter propertyFilter) throws Exception {
        AnnotatedMember annotatedMember = this.accessor;
        Object value = annotatedMember.getValue(obj);
        if (value == null) {
            return;
        }
        if (!(value instanceof Map)) {
            // The fast paths cast the value to Map; the message names the getter and the actual
            // class, so a list value reads "not java.util.Map but java.util.ArrayList".
            serializerProvider.reportBadDefinition(this.property.getType(), "Value returned by 'any-getter' (" + annotatedMember.getName() + "()) not java.util.Map but " + value.getClass().getName());
        }
        MapSerializer mapSerializer = this.mapSerializer;
        if (mapSerializer != null) {
            mapSerializer.serializeFilteredAnyProperties(serializerProvider, jsonGenerator, obj, (Map) value, propertyFilter, null);
            return;
        }
        // In this fallback the filter argument is not applied.
        this.serializer.serialize(value, jsonGenerator, serializerProvider);
    }

    public final void serializeUnfiltered(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws Exception {
        AnnotatedMember annotatedMember = this.accessor;
        Object value = annotatedMember.getValue(obj);
        if (value == null) {
            return;
        }
        if (!(value instanceof Map)) {
            serializerProvider.reportBadDefinition(this.property.getType(), "Value returned by 'any-getter' " + annotatedMember.getName() + "() not java.util.Map but " + value.getClass().getName());
        }
        MapSerializer mapSerializer = this.mapSerializer;
        if (mapSerializer != null) {
            mapSerializer.serializeWithoutTypeInfo((Map) value, jsonGenerator, serializerProvider);
            return;
        }
        this.serializer.serialize(value, jsonGenerator, serializerProvider);
    }
}
