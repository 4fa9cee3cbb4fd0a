package unnamed;

import android.javax.xml.stream.XMLStreamException;

import microsoft.exchange.webservices.data.core.enumeration.misc.XmlNamespace;
import microsoft.exchange.webservices.data.core.enumeration.property.time.DayOfTheWeek;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlSerializationException;

/**
 * Represents the Rules for Recurring day time zone transition.
 */
public final class RecurringDayTransition extends TimeZoneTransition {

    public DayOfTheWeek dayOfWeek;
    /**
     * Stays 0 if no Occurrence element was read.
     */
    public int occurrence;

    public RecurringDayTransition (TimeZoneDefinition absoluteShims) {
      super(absoluteShims);
    }

    /**
     * returns Type of this class.
     * @return string.
     */
    @Override
    public final String getXmlElementName() {
      return "RecurringDayTransition";
    }

    /**
     * Reads the DayOfWeek and Occurrence child elements.
     * @param reader - Represents the reader interface
     * @throws Exception - thrown whenever occurred
     */
    @Override
    public final boolean readElement(EwsReader reader)
        throws Exception {
      // The base class gets the element first, so its own child elements take precedence over
      // these.
      if (super.readElement(reader)) {
        // Base element has already been handled, do nothing.
        return true;
      } else {
        if (reader.getLocalName().equals("DayOfWeek")) {
          this.dayOfWeek = reader
              .readElementValue(DayOfTheWeek.class);
          return true;
        } else if (reader.getLocalName().equals("Occurrence")) {
          this.occurrence = reader.readElementValue(Integer.class);
          return true;
        }
      }
      // An unrecognised element returns false and is left to the caller.
      return false;
    }

    /**
     * Write elements into Xml buffer.
     * @param writer - Represent stream writer interface.
     * @throws ServiceXmlSerializationException - thrown whenever occurred.
     * @throws XMLStreamException - thrown whenever occurred.
     */
    @Override
    public final void writeElements(EwsWriter writer)
        throws ServiceXmlSerializationException, XMLStreamException {
      // Order sets the XML: base elements first, then DayOfWeek, then Occurrence.
      super.writeElements(writer);
      writer.writeElementValue(XmlNamespace.Types, "DayOfWeek", "DayOfWeek",
          this.dayOfWeek);
      writer.writeElementValue(XmlNamespace.Types, "Occurrence", "Occurrence",
          this.occurrence);
    }
}
