/*
 * Complex property holding one instant-messaging address string under an ImAddressKey: reading
 * stores the element's text value in imAddress, and writing emits that string as an ImAddress
 * element.
 */
package unnamed;

import android.javax.xml.stream.XMLStreamException;

import microsoft.exchange.webservices.data.core.enumeration.property.ImAddressKey;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlDeserializationException;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlSerializationException;

public final class ImAddressEntry extends ComplexPropertyBase<ImAddressKey> {
    public String imAddress;

    public ImAddressEntry(Class clsCls) {
        super(clsCls);
    }

    @Override
    public final void readTextValueFromXml(EwsReader reader) throws XMLStreamException, ServiceXmlDeserializationException {
        this.imAddress = reader.readValue(false);
    }

    @Override
    public final void writeElementsToXml(EwsWriter writer) throws ServiceXmlSerializationException {
        // The element written here must match the text read in readTextValueFromXml for a value to
        // round-trip.
        writer.writeValue(this.imAddress, "ImAddress");
    }
}
