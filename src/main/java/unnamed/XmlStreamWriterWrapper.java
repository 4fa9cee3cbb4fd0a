/*
 * XMLStreamWriter that forwards every call to a wrapped writer held in a public, replaceable
 * field. A subclass can override any non-final interface method to change one kind of output while
 * every other call passes straight through. finish, closeWriter and writeCdataText add entry
 * points on top of the interface, and the two final ones reach the wrapped writer directly.
 */
package unnamed;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XmlStreamWriterWrapper implements XMLStreamWriter {
    /**
     * Every call is sent to this writer. It is public and not final, so replacing it redirects all
     * later calls, and a null writer makes each call throw NullPointerException.
     */
    public XMLStreamWriter writer;

    public XmlStreamWriterWrapper(XMLStreamWriter writer) {
        this.writer = writer;
    }

    /**
     * Overridable end hook that by default only closes the wrapped writer. It writes no end
     * document and does not flush first.
     */
    public void finish() throws XMLStreamException {
        closeWriter();
    }

    /**
     * Final, so a subclass override of close is bypassed here and the wrapped writer is always
     * closed directly.
     */
    public final void closeWriter() throws XMLStreamException {
        this.writer.close();
    }

    /**
     * Final alias for writeCData that goes straight to the wrapped writer, skipping any override
     * of writeCData in a subclass.
     */
    public final void writeCdataText(String str) throws XMLStreamException {
        this.writer.writeCData(str);
    }

    @Override
    public void writeStartElement(String localName) throws XMLStreamException {
        this.writer.writeStartElement(localName);
    }

    @Override
    public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException {
        this.writer.writeStartElement(namespaceURI, localName);
    }

    @Override
    public void writeStartElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
        this.writer.writeStartElement(prefix, localName, namespaceURI);
    }

    @Override
    public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException {
        this.writer.writeEmptyElement(namespaceURI, localName);
    }

    @Override
    public void writeEmptyElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
        this.writer.writeEmptyElement(prefix, localName, namespaceURI);
    }

    @Override
    public void writeEmptyElement(String localName) throws XMLStreamException {
        this.writer.writeEmptyElement(localName);
    }

    /**
     * Closes whichever element the wrapped writer last opened, so start and end calls must stay
     * balanced across the wrapper and any direct use of the inner writer.
     */
    @Override
    public void writeEndElement() throws XMLStreamException {
        this.writer.writeEndElement();
    }

    @Override
    public void writeEndDocument() throws XMLStreamException {
        this.writer.writeEndDocument();
    }

    /**
     * Same effect as closeWriter, but a subclass can override it. Under StAX, close frees writer
     * resources and does not close the underlying output.
     */
    @Override
    public void close() throws XMLStreamException {
        this.writer.close();
    }

    /**
     * Pushes the wrapped writer's buffered output onward; it does not close open elements.
     */
    @Override
    public void flush() throws XMLStreamException {
        this.writer.flush();
    }

    @Override
    public void writeAttribute(String localName, String value) throws XMLStreamException {
        this.writer.writeAttribute(localName, value);
    }

    @Override
    public void writeAttribute(String prefix, String namespaceURI, String localName, String value) throws XMLStreamException {
        this.writer.writeAttribute(prefix, namespaceURI, localName, value);
    }

    @Override
    public void writeAttribute(String namespaceURI, String localName, String value) throws XMLStreamException {
        this.writer.writeAttribute(namespaceURI, localName, value);
    }

    @Override
    public void writeNamespace(String prefix, String namespaceURI) throws XMLStreamException {
        this.writer.writeNamespace(prefix, namespaceURI);
    }

    @Override
    public void writeDefaultNamespace(String namespaceURI) throws XMLStreamException {
        this.writer.writeDefaultNamespace(namespaceURI);
    }

    @Override
    public void writeComment(String data) throws XMLStreamException {
        this.writer.writeComment(data);
    }

    @Override
    public void writeProcessingInstruction(String target) throws XMLStreamException {
        this.writer.writeProcessingInstruction(target);
    }

    @Override
    public void writeProcessingInstruction(String target, String data) throws XMLStreamException {
        this.writer.writeProcessingInstruction(target, data);
    }

    @Override
    public void writeCData(String data) throws XMLStreamException {
        this.writer.writeCData(data);
    }

    @Override
    public void writeDTD(String dtd) throws XMLStreamException {
        this.writer.writeDTD(dtd);
    }

    @Override
    public void writeEntityRef(String name) throws XMLStreamException {
        this.writer.writeEntityRef(name);
    }

    @Override
    public void writeStartDocument() throws XMLStreamException {
        this.writer.writeStartDocument();
    }

    @Override
    public void writeStartDocument(String version) throws XMLStreamException {
        this.writer.writeStartDocument(version);
    }

    /**
     * In this overload the encoding comes before the version, unlike the one-argument form, which
     * takes only the version.
     */
    @Override
    public void writeStartDocument(String encoding, String version) throws XMLStreamException {
        this.writer.writeStartDocument(encoding, version);
    }

    @Override
    public void writeCharacters(String text) throws XMLStreamException {
        this.writer.writeCharacters(text);
    }

    /**
     * The range is passed through unchanged, so start and len index into text, and any bounds
     * error comes from the wrapped writer.
     */
    @Override
    public void writeCharacters(char[] text, int start, int len) throws XMLStreamException {
        this.writer.writeCharacters(text, start, len);
    }

    /**
     * Prefix lookups and the namespace setters below all act on the wrapped writer's own namespace
     * context. Bindings made through the wrapper are therefore also seen by direct users of the
     * inner writer.
     */
    @Override
    public String getPrefix(String uri) throws XMLStreamException {
        return this.writer.getPrefix(uri);
    }

    @Override
    public void setPrefix(String prefix, String uri) throws XMLStreamException {
        this.writer.setPrefix(prefix, uri);
    }

    @Override
    public void setDefaultNamespace(String uri) throws XMLStreamException {
        this.writer.setDefaultNamespace(uri);
    }

    @Override
    public void setNamespaceContext(NamespaceContext context) throws XMLStreamException {
        this.writer.setNamespaceContext(context);
    }

    @Override
    public NamespaceContext getNamespaceContext() {
        return this.writer.getNamespaceContext();
    }

    @Override
    public Object getProperty(String name) throws IllegalArgumentException {
        // Under StAX, an unsupported property name raises IllegalArgumentException, and here it
        // comes from the wrapped writer.
        return this.writer.getProperty(name);
    }
}
