/*
 * Holds a message body for Exchange Web Services XML, as a BodyType attribute plus the body text.
 * Reading fills both fields from an EwsReader. Writing emits the attribute, and emits the text as
 * a UniqueBody element only when there is any.
 */
package unnamed;

import android.javax.xml.stream.XMLStreamException;

import microsoft.exchange.webservices.data.core.enumeration.property.BodyType;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlDeserializationException;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlSerializationException;

public final class MessageBody extends ComponentType {
   public BodyType bodyType;
   public String uniqueBody;

   @Override
   public final void readAttributes(EwsReader reader) throws Exception {
      // Reads the "BodyType" attribute into the enum, and this value is written back under the
      // same name by writeAttributes.
      this.bodyType = reader.readAttributeValue(BodyType.class, "BodyType");
   }

   @Override
   public final void readText(EwsReader reader) throws XMLStreamException, ServiceXmlDeserializationException {
      // The element text replaces uniqueBody, and that text later decides whether writeElements
      // emits anything.
      this.uniqueBody = reader.readValue(false);
   }

   @Override
   public final String toString() {
      // A body that was never read prints as an empty string rather than "null".
      String text = this.uniqueBody;
      if (text == null) {
         text = "";
      }

      return text;
   }

   @Override
   public final void writeAttributes(EwsWriter writer) throws ServiceXmlSerializationException {
      writer.writeAttributeValue(this.bodyType, "BodyType");
   }

   @Override
   public final void writeElements(EwsWriter writer) throws ServiceXmlSerializationException {
      String text = this.uniqueBody;
      // Null and empty text both skip the element, so reading an empty body and writing it back
      // drops UniqueBody entirely.
      if (text != null && !text.isEmpty()) {
         writer.writeElementValue(this.uniqueBody, "UniqueBody");
      }

   }
}
