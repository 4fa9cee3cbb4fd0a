/*
 * Exchange item mapped to the XML element "Message", needing at least Exchange 2007 SP1 and
 * described by the MessageDefinitions default property set.
 */
package unnamed;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

@ServiceElement(xmlElementName = "Message")
public class EwsMessage extends ExchangeItem {
    @Override
    public ExchangeVersion getMinimumVersion() {
        return ExchangeVersion.Exchange2007_SP1;
    }

    @Override
    public PropertyDefinition2 getDefinition() {
        return MessageDefinitions.DEFAULT;
    }

    /**
     * Both constructors only pass through to ExchangeItem and propagate any exception it throws.
     */
    public EwsMessage(DataParams params) throws Exception {
        super(params);
    }

    public EwsMessage(ExchangeServiceClient client) throws Exception {
        super(client);
    }
}
