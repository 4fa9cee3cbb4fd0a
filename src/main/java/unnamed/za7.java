/*
 * Reads and writes an XML element holding an identifier, a Name and a Bias, with the bias going
 * through ae2.h when read and ae2.g when written.
 */
package unnamed;

import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlSerializationException;
import microsoft.exchange.webservices.data.misc.TimeSpan;

public final class za7 extends XmlComplexProperty {

    public String identifier;
    public String name;
    public TimeSpan bias;

    @Override
    public final void readElements(EwsReader reader) throws Exception {
        this.identifier = reader.readElementValue("");
        this.name = reader.readElementValue("Name");
        this.bias = ae2.h(reader.readElementValue("Bias"));
    }

    @Override
    public final void writeElements(EwsWriter writer) throws ServiceXmlSerializationException {
        // Elements are written in the reverse of the read order: Bias, then Name, then the
        // identifier.
        writer.writeElementValue(ae2.g(this.bias), "Bias");
        writer.writeElementValue(this.name, "Name");
        writer.writeElementValue(this.identifier, "");
    }
}
