package unnamed;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

/**
 * Represents a post item.
 */
@XmlElementDefinition(xmlElementName = "PostItem")
public final class PostItem extends ExchangeItem {

    /**
     * Creates a post item.
     *
     * @param exchangeServiceClient The service client.
     * @throws Exception
     */
    public PostItem(ExchangeServiceClient exchangeServiceClient) throws Exception {
        // Both constructors only forward to ExchangeItem. The XML element name comes from the
        // class annotation.
        super(exchangeServiceClient);
    }

    /**
     * Creates a post item.
     *
     * @param data The item data.
     * @throws Exception
     */
    public PostItem(DataParams data) throws Exception {
        super(data);
    }

    /**
     * Gets the minimum required server version.
     *
     * @return Earliest Exchange version in which this service object type
     *         is supported.
     */
    @Override
    public final ExchangeVersion getMinimumRequiredServerVersion() {
        return ExchangeVersion.Exchange2007_SP1;
    }

    /**
     * Gets the schema of this item.
     *
     * @return Exchange schema of this service object type.
     */
    @Override
    public final PropertyDefinition2 getSchema() {
        // Every post item returns the same shared schema constant.
        return PropertyDefinitions.POST_ITEM_SCHEMA;
    }
}
