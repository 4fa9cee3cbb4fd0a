/*
 * Callback contract for XML element events: a start with name, attributes and namespace, and an
 * end by name.
 */
package unnamed;

import com.sun.xml.stream.xerces.xni.XNIException;

import java.io.IOException;

public interface XmlDocumentHandler {
    void startElement(String name, XmlAttributes atts, String namespace) throws XNIException;
    void endElement(String name) throws XNIException, IOException;
}
