/*
 * Extends XMLStreamWriter with typed writers, named for emitting a value either as content or as
 * an attribute identified by namespace URI and local name. Every method declares
 * XMLStreamException for write failures, as the base interface does.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public interface XmlValueWriter extends XMLStreamWriter
{
    void writeBigIntegerValue(final BigInteger value) throws XMLStreamException;
    
    void writeBooleanAttribute(final String namespaceUri, final String localName, final boolean value) throws XMLStreamException;
    
    void writeIntValue(final int value) throws XMLStreamException;
    
    void writeDoubleAttribute(final String namespaceUri, final String localName, final double value) throws XMLStreamException;
    
    /**
     * Only the binary writers take an XmlNamespace2 argument, and it comes ahead of the others.
     */
    void writeBinaryAttribute(final XmlNamespace2 namespace, final String namespaceUri, final String localName, final byte[] value) throws XMLStreamException;
    
    void writeDecimalAttribute(final String namespaceUri, final String localName, final BigDecimal value) throws XMLStreamException;
    
    void writeLongAttribute(final String namespaceUri, final String localName, final long value) throws XMLStreamException;
    
    void writeBigIntegerAttribute(final String namespaceUri, final String localName, final BigInteger value) throws XMLStreamException;
    
    void writeDecimalValue(final BigDecimal value) throws XMLStreamException;
    
    /**
     * Writes only length bytes starting at offset, so the array may be larger than the value.
     */
    void writeBinaryValue(final XmlNamespace2 namespace, final byte[] value, final int offset, final int length) throws XMLStreamException;
    
    /**
     * Unlike the other attribute writers, this one takes the value first, followed by the
     * namespace URI and local name.
     */
    void writeIntAttribute(final int value, final String namespaceUri, final String localName) throws XMLStreamException;
    
    void writeFloatValue(final float value) throws XMLStreamException;
    
    void writeFloatAttribute(final String namespaceUri, final String localName, final float value) throws XMLStreamException;
    
    void writeDoubleValue(final double value) throws XMLStreamException;
    
    void writeBooleanValue(final boolean value) throws XMLStreamException;
    
    void writeLongValue(final long value) throws XMLStreamException;
}
