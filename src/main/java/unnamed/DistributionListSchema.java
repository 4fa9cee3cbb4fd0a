/*
 * Provides a schema singleton for distribution-list items: two properties reused from the contact
 * schema and a members collection are added to the base item properties.
 */
package unnamed;

import java.util.EnumSet;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.property.PropertyDefinitionFlags;

public final class DistributionListSchema extends BaseItemSchema {

    public static final SchemaProperty BASE_PROPERTY = ContactPropertySchema.BASE_PROPERTY;
    public static final SchemaProperty ALT_PROPERTY = ContactPropertySchema.ALT_PROPERTY;
    /**
     * Members are a collection from Exchange2010 on, auto-created when read and both settable and
     * updatable; the factory returns a new GroupMemberCollection on each call.
     */
    public static final CollectionPropertyDefinition MEMBERS = new CollectionPropertyDefinition<>(
            "Members",
            "distributionlist:Members",
            EnumSet.of(PropertyDefinitionFlags.AutoInstantiateOnRead,
                    PropertyDefinitionFlags.CanSet, PropertyDefinitionFlags.CanUpdate),
            ExchangeVersion.Exchange2010,
            new ValueFactory() {
                @Override
                public final ComplexValue create() {
                    return new GroupMemberCollection();
                }
            }
    );

    static {
        // Static initialisers run in textual order, so the three property fields above are already
        // set when this instance is built.
        INSTANCE = new DistributionListSchema();
    }

    public DistributionListSchema() {
    }

    @Override
    public final void registerProperties() {
        // Base properties are registered first, then the three listed here.
        super.registerProperties();
        registerProperty(BASE_PROPERTY, false);
        registerProperty(ALT_PROPERTY, false);
        registerProperty(MEMBERS, false);
    }

    public static final DistributionListSchema INSTANCE;
}
