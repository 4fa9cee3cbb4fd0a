/*
 * Service object for the XML element "Item", built either from an owning DataParams or directly
 * from a service. With an owner, the service comes from the owner item. Its id is read from the
 * property bag under ItemSchema.ID. getBoundItem defers to the owner item instead whenever an
 * owner is set.
 */
package unnamed;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceLocalException;

@ServiceObjectDefinition(xmlElementName = "Item")
public class ExchangeItem extends ServiceObject {
    public DataParams owner;

    /**
     * owner and its ownerItem must both be non-null, or the super call throws
     * NullPointerException.
     */
    public ExchangeItem(DataParams owner) throws Exception {
        super(owner.ownerItem.service);
        this.owner = owner;
    }

    @Override
    public final ServiceResult findCachedObject() throws ServiceLocalException {
        IdPropertyDefinition itemId = ItemSchema.ID;
        // A stored value that is not an ItemIdKeyType throws ClassCastException.
        return (ItemIdKeyType) propertyBag.getValue(itemId);
    }

    @Override
    public final PropertyDefinition getDefinition() {
        return ItemSchema.ID;
    }

    @Override
    public ExchangeVersion getMinimumVersion() {
        return ExchangeVersion.Exchange2007_SP1;
    }

    @Override
    public PropertyDefinition2 getSchema() {
        return ItemSchema.INSTANCE;
    }

    public final ItemIdKeyType getBoundItem() throws ServiceLocalException {
        OwnedProperty owner = this.owner;
        // With an owner set, the owner item's own getBoundItem decides the result.
        if (owner != null) {
            return owner.ownerItem.getBoundItem();
        }
        IdPropertyDefinition itemId = ItemSchema.ID;
        return (ItemIdKeyType) propertyBag.getValue(itemId);
    }

    /**
     * owner stays null, so getBoundItem reads this object's own property bag.
     */
    public ExchangeItem(ExchangeServiceClient service) throws Exception {
        super(service);
    }
}
