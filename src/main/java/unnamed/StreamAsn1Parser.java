/*
 * Reads a full ASN.1 object from its source sequence parser. getLoadedObject wraps the read
 * contents in a DefaultHelper, and toAsn1Object rethrows any IOException as the unchecked
 * ASN1ParsingException. source must be assigned before either call.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ParsingException;

public final class StreamAsn1Parser
    implements Asn1Convertible, InMemoryRepresentation
{
    @Override
    public final Asn1Object toAsn1Object()
    {
        try
        {
            return getLoadedObject();
        }
        catch (IOException e)
        {
            throw new ASN1ParsingException(e.getMessage(), e);
        }
    }

    @Override
    public final Asn1Object getLoadedObject() throws IOException
    {
        return new DefaultHelper(source.readContents());
    }
    public Asn1SequenceParser source;
}
