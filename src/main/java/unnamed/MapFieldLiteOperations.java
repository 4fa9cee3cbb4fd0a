/*
 * Adapts MapFieldLite to the ea4 operations. These cover merging one map into another, freezing a
 * map in place, creating a fresh mutable map and reporting whether a map is frozen. f and i cast
 * the map and return it unchanged.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.MapFieldLite;

import java.util.Iterator;
import java.util.Map;

public final class MapFieldLiteOperations implements ea4 {
    @Override
    public MapFieldLite b(Object target, Object source) {
        MapFieldLite mapFieldLite = (MapFieldLite) target;
        MapFieldLite mapFieldLite2 = (MapFieldLite) source;
        if (mapFieldLite2.isEmpty()) {
            return mapFieldLite;
        }
        if (!mapFieldLite.isMutable()) {
            mapFieldLite = mapFieldLite.mutableCopy();
        }
        mapFieldLite.mergeFrom(mapFieldLite2);
        return mapFieldLite;
    }

    @Override
    public Object c(Object mapData) {
        ((MapFieldLite) mapData).makeImmutable();
        return mapData;
    }

    @Override
    public void d(Object mapData) {
        ((da4) mapData).getClass();
    }

    @Override
    public MapFieldLite e() {
        // The shared empty map is immutable, so a mutable copy is handed out for callers to fill.
        return MapFieldLite.emptyMapField().mutableCopy();
    }

    @Override
    public MapFieldLite f(Object mapData) {
        return (MapFieldLite) mapData;
    }

    @Override
    public int g(int number, Object mapData, Object metadata) {
        MapFieldLite mapFieldLite = (MapFieldLite) mapData;
        da4 data = (da4) metadata;
        // An empty map contributes 0 without reading the metadata.
        if (mapFieldLite.isEmpty()) {
            return 0;
        }
        Iterator<Map.Entry> iter = mapFieldLite.entrySet().iterator();
        if (!iter.hasNext()) {
            return 0;
        }
        Map.Entry entry = iter.next();
        entry.getKey();
        entry.getValue();
        data.getClass();
        CodedOutputStream.v(number);
        throw null;
    }

    @Override
    public boolean h(Object mapData) {
        // True means frozen, which is the inverse of isMutable.
        return !((MapFieldLite) mapData).isMutable();
    }

    @Override
    public MapFieldLite i(Object mapData) {
        return (MapFieldLite) mapData;
    }
}
