/*
 * Resolves Jackson polymorphic type ids by name. Deserialization looks ids up in the supplied
 * idToType map. Serialization derives a name from the value's class through idFromClass, which
 * stores each result in the shared typeNameCache keyed by full class name. Both maps come from the
 * caller and are held by reference.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.cfg.MapperConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class TypeNameIdResolver extends TypeIdResolverBase {
    public final MapperConfig<?> mapperConfig;
    public final HashMap idToType;
    public final boolean ignoreCase;
    public final ConcurrentHashMap<String, String> typeNameCache;

    public TypeNameIdResolver(MapperConfig<?> mapperConfig, JavaType javaType, ConcurrentHashMap<String, String> concurrentHashMap, HashMap<String, JavaType> hashMap) {
        super(javaType, mapperConfig.getTypeFactory());
        this.mapperConfig = mapperConfig;
        this.typeNameCache = concurrentHashMap;
        this.idToType = hashMap;
        // With ACCEPT_CASE_INSENSITIVE_VALUES on, typeFromId lowercases incoming ids, so idToType
        // keys must already be lowercase to match.
        this.ignoreCase = mapperConfig.isEnabled(MapperFeature.ACCEPT_CASE_INSENSITIVE_VALUES);
    }

    @Override
    public final String idFromValue(Object value) {
        return this.idFromClass(value.getClass());
    }

    @Override
    public final JavaType typeFromId(DeserializationContext context, String id) {
        if (this.ignoreCase) id = id.toLowerCase();
        // An unknown id yields null.
        return (JavaType) this.idToType.get(id);
    }

    @Override
    public final String getDescForKnownTypeIds() {
        // Lists only ids mapped to concrete types; the TreeSet sorts them and prints them in its
        // bracketed form.
        TreeSet<String> ids = new TreeSet();

        for (Object o : this.idToType.entrySet()) {
            Map.Entry<String, JavaType> entry = (Map.Entry) o;
            if (((JavaType) entry.getValue()).isConcrete()) {
                String id = (String) entry.getKey();
                ids.add(id);
            }
        }

        return ids.toString();
    }

    @Override
    public final String idFromValueAndType(Class type, Object value) {
        // A null value falls back to the declared type.
        return value == null ? this.idFromClass(type) : this.idFromClass(value.getClass());
    }

    public final String idFromClass(Class<?> type) {
        if (type == null) {
            return null;
        } else {
            String key = type.getName();
            // Two threads that miss at once both compute the name and both store it, and the later
            // put replaces the earlier one.
            String name = this.typeNameCache.get(key);
            if (name == null) {
                Class<?> rawType = typeFactory.constructType(type).getRawClass();

                // A type name from annotations wins when annotation processing is enabled and the
                // introspector finds one.
                if (this.mapperConfig.isAnnotationProcessingEnabled()) {
                    BeanDescription introspectClassAnnotations = this.mapperConfig.introspectClassAnnotations(rawType);
                    name = this.mapperConfig.getAnnotationIntrospector().findTypeName(((AnnotatedClassInfo) introspectClassAnnotations).classInfo);
                }

                if (name == null) {
                    // Fall back to the simple class name
                    name = rawType.getName();
                    int ix = name.lastIndexOf(46);
                    // If the separator is absent, the full class name is kept.
                    if (ix >= 0) {
                        name = name.substring(ix + 1);
                    }
                }

                this.typeNameCache.put(key, name);
            }

            return name;
        }
    }

    @Override
    public final String toString() {
        return String.format("[%s; id-to-type=%s]", TypeNameIdResolver.class.getName(), this.idToType);
    }
}
