/*
 * Defines a property whose values are byte arrays and passes the four constructor arguments
 * unchanged to the generic definition; isFlag always answers true.
 */
package unnamed;

import java.io.Serializable;
import java.text.ParseException;
import java.util.EnumSet;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

public final class ByteArrayPropertyDefinition extends GenericPropertyDefinition<byte[]> {
    public ByteArrayPropertyDefinition(String xmlElementName, String uri, EnumSet flags, ExchangeVersion version) {
        super(xmlElementName, uri, flags, version);
    }

    @Override
    public final boolean isFlag() {
        return true;
    }

    @Override
    public final Serializable parseValue(String stringValue) throws InstantiationException, IllegalAccessException, ParseException {
        // The string is read as Base64 text, and the decoded bytes become the parsed value.
        return Base64Util.decode(stringValue);
    }
}
