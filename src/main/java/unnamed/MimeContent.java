/*
 * Holds the bytes of a MIME item and its CharacterSet attribute for the EWS XML reader and writer.
 * The attribute is read and written as plain text, while the bytes travel as Base64 element text.
 * Reading the text replaces content with the decoded bytes, and writing encodes them again as
 * TextCharsets.DEFAULT text.
 */
package unnamed;

import android.javax.xml.stream.XMLStreamException;

import java.nio.charset.Charset;

import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlDeserializationException;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlSerializationException;

public final class MimeContent extends ComponentType {

    public String characterSet;
    public byte[] content;

    @Override
    public final void readAttributesFromXml(EwsReader reader) throws Exception {
        this.characterSet = reader.readAttributeValue(String.class, "CharacterSet");
    }

    @Override
    public final void writeAttributesToXml(EwsWriter writer)
            throws ServiceXmlSerializationException {
        writer.writeAttributeValue(this.characterSet, "CharacterSet");
    }

    @Override
    public final void readTextValueFromXml(EwsReader reader)
            throws XMLStreamException, ServiceXmlDeserializationException {
        String base64EncodedData = reader.readValue(false);
        this.content = Base64Util.decode(base64EncodedData);
    }

    @Override
    public final void writeTextValueToXml(EwsWriter writer) throws XMLStreamException {
        // Null or empty content writes no characters at all, so the element body stays empty
        // instead of holding an empty Base64 string.
        if ((this.content != null) && (this.content.length > 0)) {
            byte[] encoded = Base64Util.encode(this.content);
            Charset charset = TextCharsets.DEFAULT;
            String base64EncodedData = encoded == null ? null : new String(encoded, charset);
            writer.xmlWriter.writeCharacters(base64EncodedData);
        }
    }

    @Override
    public final String toString() {
        // Null content prints as an empty string.
        if (this.content == null) {
            return "";
        } else {
            try {
                String charsetName = "UTF-8";
                // An absent or empty CharacterSet falls back to UTF-8; for example, content {0x48,
                // 0x69} with no attribute prints as Hi.
                if ((characterSet != null) && !characterSet.isEmpty()) {
                    charsetName = characterSet;
                }
                return new String(this.content, charsetName);
            } catch (Exception ex) {
                // An unknown charset name makes new String throw; the bytes are then shown as
                // Base64 text instead, so a bad attribute does not make toString fail.
                byte[] encoded = Base64Util.encode(this.content);
                Charset charset = TextCharsets.DEFAULT;
                return encoded == null ? null : new String(encoded, charset);
            }
        }
    }
}
