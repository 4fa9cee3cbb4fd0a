package unnamed;

import android.javax.xml.stream.XMLStreamException;

import java.util.Date;

import microsoft.exchange.webservices.data.core.enumeration.misc.XmlNamespace;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceValidationException;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlSerializationException;

/**
 * Represents a date range element.
 */
public final class DateRangeElement extends ComponentType {

  /** Start date time. */
  public Date startDateTime;

  /** End date time. */
  public Date endDateTime;

  /**
   * Validates this instance.
   *
   * @throws ServiceValidationException if the start is after the end.
   */
  @Override
  public final void validate() throws ServiceValidationException, Exception {
    // Either bound may be null; the order is checked only when both are set. Equal times pass.
    if (this.startDateTime != null && this.endDateTime != null) {
      if (this.startDateTime.after(this.endDateTime)) {
        ServiceValidationException exception =
            new ServiceValidationException("Start date time cannot be bigger than end date time.");
        throw exception;
      }
    }
  }

  /**
   * Tries to read element from XML.
   *
   * @param reader the reader.
   * @return True if element was read.
   * @throws Exception Any exception.
   */
  @Override
  public final boolean readElement(EwsReader reader) throws Exception {
    // Element names match case-insensitively. Unknown elements return false so the caller can
    // handle them.
    if (reader.getLocalName().equalsIgnoreCase("StartDateTime")) {
      this.startDateTime = reader.readDateTime();
      return true;
    } else if (reader.getLocalName().equalsIgnoreCase("EndDateTime")) {
      this.endDateTime = reader.readDateTime();
      return true;
    } else {
      return false;
    }
  }

  /**
   * Writes elements to XML.
   *
   * @param writer the writer.
   * @throws ServiceXmlSerializationException if the service xml serialization fails.
   * @throws XMLStreamException if writing the XML fails.
   */
  @Override
  public final void writeElement(EwsWriter writer)
      throws ServiceXmlSerializationException, XMLStreamException {
    // Null bounds are left out of the output. When both are set, the start is always written
    // before the end.
    if (this.startDateTime != null) {
      writer.writeDateElement(
          XmlNamespace.Types, "StartDateTime", "StartDateTime", this.startDateTime);
    }

    if (this.endDateTime != null) {
      writer.writeDateElement(XmlNamespace.Types, "EndDateTime", "EndDateTime", this.endDateTime);
    }
  }
}
