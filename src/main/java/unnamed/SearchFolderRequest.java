/*
 * Maps to the XML element SearchFolder, requires at least Exchange 2007 SP1 and uses the search
 * folder property definition; construction goes straight to BaseFolder.
 */
package unnamed;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

@XmlObject(xmlElementName = "SearchFolder")
public final class SearchFolderRequest extends BaseFolder {
    @Override
    public final ExchangeVersion getMinimumServerVersion() {
        return ExchangeVersion.Exchange2007_SP1;
    }

    @Override
    public final PropertyDefinition2 getPropertyDefinition() {
        return SearchFolderProperties.DEFINITION;
    }

    public SearchFolderRequest(FactoryInput factoryInput) throws Exception {
        super(factoryInput);
    }
}
