/*
 * Pull-style XML reader contract. next advances to the following parse event and returns its type,
 * and hasNext tells whether another event exists. The remaining getters describe the current
 * event: its names and text, attributes and namespaces by index, document-level details such as
 * encoding, version and standalone, and location.
 */
package unnamed;

import android.javax.xml.namespace.QName;
import android.javax.xml.stream.XMLStreamException;

public interface XmlStreamReader {

    int getAttributeCount();

    String getAttributePrefix(int index);

    int getNamespaceCount();

    Object getProperty(String name) throws IllegalArgumentException;

    String getCharacterEncoding();

    String getPublicId();

    String getNamespaceUri(int index);

    String getVersion();

    String getElementText() throws XMLStreamException;

    boolean hasNext() throws XMLStreamException;

    QName getQName(int index);

    String getLocalName();

    String getTextContent();

    boolean isAttributeSpecified(int index);

    ReaderLocation getLocationInfo();

    int getEventType();

    String getPrefix();

    boolean isStandalone();

    String getText();

    int next() throws XMLStreamException;

    String getSystemId();

    String getPiData();

    String getAttributeType(int index);

    String getAttributeValueAt(int index);

    LocationSource getLocationProvider();
}
