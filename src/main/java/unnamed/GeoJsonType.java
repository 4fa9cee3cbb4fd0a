/*
 * Interns GeoJSON geometry type names. forType returns one shared instance per name, kept in
 * GeometryTypeBase.VALUES under the GeoJsonType class key, so equal names give the same object.
 * Jackson calls forType through @JsonCreator when deserializing. The seven constants register the
 * standard geometry names at class load.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.concurrent.ConcurrentHashMap;

public final class GeoJsonType extends GeometryTypeBase<GeoJsonType> {

    public static final GeoJsonType POINT = forType("Point");

    public static final GeoJsonType MULTI_POINT = forType("MultiPoint");

    public static final GeoJsonType POLYGON = forType("Polygon");

    public static final GeoJsonType MULTI_POLYGON = forType("MultiPolygon");

    public static final GeoJsonType LINE_STRING = forType("LineString");

    public static final GeoJsonType MULTI_LINE_STRING = forType("MultiLineString");

    public static final GeoJsonType GEOMETRY_COLLECTION = forType("GeometryCollection");

    @JsonCreator
    public static GeoJsonType forType(String name) {
        ConcurrentHashMap values = GeometryTypeBase.VALUES;
        // computeIfAbsent creates this class's inner name map through RegistryMapFactory on first
        // use; a name not yet present yields null.
        GeometryTypeBase type = (GeometryTypeBase) ((ConcurrentHashMap) values.computeIfAbsent(GeoJsonType.class, new RegistryMapFactory())).get(name);
        if (type == null) {
            // First lookup of this name: create and register a new instance
            try {
                // A reflective construction failure is not thrown; forType then returns null.
                type = (GeometryTypeBase) GeoJsonType.class.newInstance();
                type.name = name;
                type.clazz = GeoJsonType.class;
                ((ConcurrentHashMap) values.get(GeoJsonType.class)).put(name, type);
            } catch (IllegalAccessException | InstantiationException e) {
                type = null;
            }
        }
        return (GeoJsonType) type;
    }
}
