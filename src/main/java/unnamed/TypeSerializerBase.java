/*
 * Writes the opening and closing around a polymorphic value for Jackson, guided by the inclusion
 * style and value shape held in a WritableTypeId. writeTypePrefix fills in the type ID once from
 * the resolver, takes one of two paths depending on the generator's g() check, and records the
 * path taken in field g. writeTypeSuffix closes the value shape and, only when g is set, runs the
 * closing step for the inclusion style. Each prefix call needs a matching suffix call with the
 * same WritableTypeId.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.BeanProperty;

import java.io.IOException;

public abstract class TypeSerializerBase extends TypeSerializer {
  public final BeanProperty property;

  public final TypeIdResolver idResolver;

  public TypeSerializerBase(TypeIdResolver resolver, BeanProperty beanProperty) {
    idResolver = resolver;
    property = beanProperty;
  }

  @Override
  public String getPropertyName() {
    // Not final, so subclasses may return a property name instead of null.
    return null;
  }

  @Override
  public final TypeIdResolver getIdResolver() {
    return this.idResolver;
  }

  @Override
  public final WritableTypeId writeTypePrefix(JsonGenerator jsonGenerator, WritableTypeId writableTypeId) throws IOException {
    // The ID is resolved only when none is stored yet, using idFromValueAndType when field b is
    // set.
    if (writableTypeId.c == null) {
      Object o = writableTypeId.a;
      Class valueType = writableTypeId.b;
      TypeIdResolver resolver = this.idResolver;
      writableTypeId.c = valueType == null ? resolver.idFromValue(o) : resolver.idFromValueAndType(valueType, o);
    }
    Object typeId = writableTypeId.c;
    boolean canWriteTypeId = jsonGenerator.g();
    JsonToken valueShape = writableTypeId.f;
    if (canWriteTypeId) {
      writableTypeId.g = false;
      jsonGenerator.B1(typeId);
    } else {
      String string = typeId instanceof String ? (String) typeId : String.valueOf(typeId);
      writableTypeId.g = true;
      WritableTypeId.Inclusion inclusion = writableTypeId.e;
      // An inclusion that needs an object context falls back to WRAPPER_ARRAY unless the value is
      // itself an object, and the change is stored so that the suffix sees it.
      if (valueShape != JsonToken.START_OBJECT && inclusion.requiresObjectContext()) {
        inclusion = WritableTypeId.Inclusion.WRAPPER_ARRAY;
        writableTypeId.e = inclusion;
      }
      switch (inclusion) {
        // Nothing is written here for these styles; for PARENT_PROPERTY the ID is written by
        // writeTypeSuffix.
        case PARENT_PROPERTY:
        case PAYLOAD_PROPERTY:
          break;
        // Returns early, so the value-shape handling below is skipped for this style.
        case METADATA_PROPERTY:
          jsonGenerator.u1(writableTypeId.a);
          jsonGenerator.z1(writableTypeId.d, string);
          return writableTypeId;
        case WRAPPER_OBJECT:
          jsonGenerator.t1();
          jsonGenerator.O0(string);
          break;
        default:
          jsonGenerator.q1();
          jsonGenerator.y1(string);
          break;
      }
    }
    if (valueShape == JsonToken.START_OBJECT) {
      jsonGenerator.u1(writableTypeId.a);
    } else if (valueShape == JsonToken.START_ARRAY) {
      jsonGenerator.q1();
    }
    return writableTypeId;
  }

  @Override
  public final WritableTypeId writeTypeSuffix(JsonGenerator jsonGenerator, WritableTypeId writableTypeId) throws IOException {
    JsonToken jsonToken = writableTypeId.f;
    if (jsonToken == JsonToken.START_OBJECT) {
      jsonGenerator.A0();
    } else if (jsonToken == JsonToken.START_ARRAY) {
      jsonGenerator.y0();
    }

    // Only the path that set g in writeTypePrefix needs closing work here.
    if (writableTypeId.g) {
      switch (writableTypeId.e) {
        case PARENT_PROPERTY: {
          Object o = writableTypeId.c;
          String string = o instanceof String ? (String) o : String.valueOf(o);
          jsonGenerator.z1(writableTypeId.d, string);
          break;
        }
        case PAYLOAD_PROPERTY:
        case METADATA_PROPERTY:
          break;
        case WRAPPER_ARRAY:
          jsonGenerator.y0();
          break;
        default:
          jsonGenerator.A0();
          break;
      }
    }

    return writableTypeId;
  }
}
