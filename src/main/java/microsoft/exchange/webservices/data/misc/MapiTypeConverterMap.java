package microsoft.exchange.webservices.data.misc;

import java.util.HashMap;

import microsoft.exchange.webservices.data.core.enumeration.property.MapiPropertyType;

import microsoft.exchange.webservices.data.misc.MapiTypeConverter;

/**
 * The Class MapiTypeConverterMap.
 */
public class MapiTypeConverterMap extends HashMap<MapiPropertyType, MapiTypeConverter> {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

}
