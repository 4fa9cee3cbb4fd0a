/*
 * Reads and writes a date-time property on an Exchange web-services item. Reading parses an
 * element's text and stores the parsed result in the property bag under this definition. Writing
 * formats a stored Date as a UTC timestamp inside a start and end element pair. Only the first
 * constructor marks the property as required; the other two leave required false.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.TimeZone;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.misc.XmlNamespace;

public final class DateTimeProperty extends PropertyDefinition {
    public boolean required;

    public DateTimeProperty(String name, String xmlName, EnumSet flags, ExchangeVersion version) {
        super(name, xmlName, flags, version);
        this.required = true;
    }

    public DateTimeProperty(String name, String xmlName, EnumSet flags, ExchangeVersion version, int ignored) {
        super(name, xmlName, flags, version);
    }

    public DateTimeProperty(String name, String xmlName, ExchangeVersion version) {
        super(name, xmlName, version);
    }

    @Override
    public final boolean getRequired() {
        return this.required;
    }

    @Override
    public final void readValue(EwsReader reader, PropertyBag propertyBag) throws Exception {
        // Passes false as the second argument of DateParser.parse, then stores whatever object it
        // returns unchanged under this definition.
        Object dateTime = DateParser.parse(reader.readElementValue(XmlNamespace.Types, this.xmlElementName), false);
        propertyBag.setValue(this, dateTime);
    }

    @Override
    public final void writeValue(EwsWriter writer, PropertyBag propertyBag) throws Exception {
        Object value = propertyBag.getValue(this);

        // A null value writes nothing at all, not even an empty element.
        if (value != null) {
            writer.writeStartElement(XmlNamespace.Types,
                    this.xmlElementName);
            ExchangeConfig config = ExchangeUtils.DEFAULT;
            // A new SimpleDateFormat is built on each call, because that class keeps mutable
            // state. The pattern prints Z as a literal, so the zone must be forced to UTC on the
            // next line; for example, an instant at 09:30:05 UTC is written with the time part
            // T09:30:05Z.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // If the bag holds anything other than a Date, this cast throws ClassCastException
            // after the start element has already been written.
            writer.writeValue(
                    format.format((Date) value),
                    this.getName());
            writer.writeEndElement();
        }
    }
}
