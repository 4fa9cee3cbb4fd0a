/*
 * Abstract description of one serialized property. Subclasses supply its names, the field, getter,
 * setter and constructor parameter behind it, and its type and metadata. The concrete methods
 * build their answers from these. getAccessor prefers the getter and falls back to the field.
 * hasAnyAccessor looks for a constructor parameter, then a setter, then a field. Several optional
 * features default to null, false or a shared value until a subclass overrides them.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.PropertyMetadata;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.AnnotatedField;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.AnnotatedParameter;

import java.util.Iterator;

public abstract class PropertyAccessorBase implements xq4 {
    /**
     * Shared JsonInclude.Value.empty() constant that subclasses can reference.
     */
    public static final JsonInclude.Value defaultInclusion = JsonInclude.Value.empty();

    /**
     * Null by default; a subclass can override this to report merge information.
     */
    public bx4 getMergeInfo() {
        return null;
    }

    public abstract JsonInclude.Value findInclusion();
    public abstract PropertyName getFullName();
    public abstract PropertyName getWrapperName();
    public abstract AnnotatedParameter getConstructorParameter();
    public abstract AnnotatedField getField();
    public abstract AnnotatedMethod getGetter();
    public abstract AnnotatedMember getPrimaryMember();
    public abstract PropertyMetadata getMetadata();
    public abstract JavaType getPrimaryType();
    public abstract Class<?> getRawPrimaryType();
    public abstract AnnotatedMethod getSetter();
    public abstract boolean hasGetter();
    public abstract boolean hasSetter();
    public abstract boolean hasField();
    public abstract PropertyAccessorBase withName(String name);
    public abstract boolean isExplicitlyIncluded();

    public Iterator<AnnotatedParameter> getConstructorParameters() {
        // Returns the shared fs0.c object cast to an Iterator rather than building one from
        // getConstructorParameter, so a subclass with constructor parameters needs its own
        // override.
        return (Iterator<AnnotatedParameter>) fs0.c;
    }

    public Class<?>[] getViews() {
        return null;
    }

    public AnnotationIntrospector.ReferenceProperty getReferenceProperty() {
        return null;
    }

    public boolean hasFullName(PropertyName propertyName) {
        // Throws NullPointerException if getFullName returns null.
        return getFullName().equals(propertyName);
    }

    public final AnnotatedMember getAccessor() {
        // The getter wins over the field. A property with both returns the getter, and one with
        // neither returns null.
        AnnotatedMember accessor = getGetter();
        if (accessor == null) {
            accessor = getField();
        }
        return accessor;
    }

    public boolean hasAnyAccessor() {
        // Checks the constructor parameter, then the setter, then the field, and is true once any
        // of them is non-null. The getter is not considered here.
        AnnotatedMember accessor = getConstructorParameter();
        if (accessor == null) {
            accessor = getSetter();
        }
        if (accessor == null) {
            accessor = getField();
        }
        return (accessor != null);
    }

    public boolean hasGetterOrField() {
        return getAccessor() != null;
    }

    public boolean hasSetterOrField() {
        return isExplicitlyIncluded();
    }

    public boolean isRequired() {
        return false;
    }
}
