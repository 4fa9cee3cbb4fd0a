/*
 * Keeps a list of byte arrays that map to XML elements named Base64Binary. Reading decodes the
 * text of one element and appends the bytes to the list. Writing emits one Types-namespace element
 * for each stored array, in list order, with the array Base64-encoded as its text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import microsoft.exchange.webservices.data.core.enumeration.misc.XmlNamespace;

public final class Base64BinaryElement extends ComponentType {
    public final ArrayList bytes = new ArrayList();

    @Override
    public final boolean tryReadElement(EwsReader ewsReader) throws Exception {
        String localName = ewsReader.getLocalName();
        // The name match ignores case. Any other element returns false and leaves the reader where
        // it was.
        if (!localName.equalsIgnoreCase("Base64Binary")) {
            return false;
        }
        ArrayList arrayList = this.bytes;
        // Moves past the start tag so that the current event is the element's text, which is then
        // decoded.
        ewsReader.read();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(Base64Codec.decode(ewsReader.currentEvent.getText().toString()));
        arrayList.add(byteArrayOutputStream.toByteArray());
        return true;
    }

    @Override
    public final void writeElement(EwsWriter ewsWriter) throws Exception {
        Iterator it = this.bytes.iterator();
        while (it.hasNext()) {
            byte[] bArr = (byte[]) it.next();
            ewsWriter.writeStartElement(XmlNamespace.Types, "Base64Binary");
            byte[] encoded = Base64Codec.encode(bArr);
            Charset charset = TextCharsets.DEFAULT;
            // A null encoding is passed on to the writer as null text.
            String text = encoded == null ? null : new String(encoded, charset);
            ewsWriter.xmlWriter.writeCharacters(text);
            ewsWriter.writeEndElement();
        }
    }
}
