/*
 * Property definition whose value is an ExtendedPropertyCollection. Loading reads a new collection
 * from the XML element named by xmlElementName and stores it in the bag under this definition.
 * Writing looks it up and writes it under the same element name.
 */
package unnamed;

import java.util.EnumSet;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

public class ExtendedPropertyOperation extends PropertyDefinition {
    public ExtendedPropertyOperation(String name, String uri, EnumSet enumSet, ExchangeVersion exchangeVersion) {
        super(name, uri, enumSet, exchangeVersion);
    }

    @Override // unnamed.PropertyDefinition
    public final void loadPropertyValueFromXml(EwsReader ewsReader, PropertyBag propertyBag) throws Exception {
        ComplexProperty extendedProperty = new ExtendedPropertyCollection();
        extendedProperty.loadFromXml(ewsReader, xmlElementName);
        propertyBag.setObjectFromPropertyDefinition(this, extendedProperty);
    }

    @Override // unnamed.PropertyDefinition
    public void writePropertyValueToXml(EwsWriter ewsWriter, PropertyBag propertyBag) throws Exception {
        Object obj = propertyBag.getObjectFromPropertyDefinition(this);
        // Nothing is written when the bag holds no value for this definition, and a stored value
        // must be an ExtendedPropertyCollection for the cast below.
        if (obj != null) {
            // getClass() dereferences the writer, so a null writer fails here before any output.
            ewsWriter.getClass();
            ((ExtendedPropertyCollection) obj).writeToXml(ewsWriter, xmlElementName);
        }
    }
}
