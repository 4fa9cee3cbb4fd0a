/*
 * Base for objects read from and written to an Exchange service. On construction it checks that
 * the server version is new enough, then keeps property values in a property bag that it owns. It
 * writes the properties that are settable and present as one XML element. Subclasses supply the
 * minimum version and the schema, and may supply the id definition. The element name comes from an
 * XmlElementDefinition annotation on the concrete class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.misc.XmlNamespace;
import microsoft.exchange.webservices.data.core.enumeration.property.PropertyDefinitionFlags;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceLocalException;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceVersionException;

public abstract class ServiceObject {
    public final ExchangeServiceClient service;
    public final PropertyBag propertyBag;
    /**
     * Guards only the annotation read in getXmlElementName; the emptiness check happens outside
     * the lock.
     */
    public final Object lock = new Object();
    public final ArrayList<Object> properties = new ArrayList<>();
    /**
     * Cached element name; null or empty means it has not been resolved yet.
     */
    public String xmlElementName;

    public ServiceObject(ExchangeServiceClient exchangeService) throws Exception {
        Validate.validateParam(exchangeService, "service");
        ExchangeVersion minimumVersion = exchangeService.serverVersion;
        // getMinimumVersion is abstract and is called from the constructor, so overrides run
        // before subclass fields are initialized and must not depend on them.
        ExchangeVersion minimumRequiredVersion = getMinimumVersion();
        // Versions are compared by enum ordinal, so an equal version passes and the check relies
        // on the enum's declaration order.
        if (minimumVersion.ordinal() >= minimumRequiredVersion.ordinal()) {
            service = exchangeService;
            propertyBag = new PropertyBag();
            propertyBag.loadedProperties = new ArrayList<>();
            propertyBag.properties = new HashMap<>();
            propertyBag.deletedItems = new HashMap<>();
            propertyBag.modifiedProperties = new ArrayList<>();
            propertyBag.addedProperties = new ArrayList<>();
            // writeToXml reads the owner back from the bag, so the owner is set to this object
            // here.
            propertyBag.owner = this;
        } else {
            throw new ServiceVersionException(TextUtil.concat("The object type ", getClass().getName(), " is only valid for Exchange Server version ", minimumRequiredVersion.toString(), " or later versions."));
        }
    }

    public ServiceResult getId() throws ServiceLocalException {
        PropertyDefinition propDef = getDefinition();
        ServiceResult result = null;
        // The base getDefinition returns null, so getId gives null and isNew gives true unless a
        // subclass supplies the definition.
        if (propDef != null && this.propertyBag.properties.containsKey(propDef))
            result = ((ServiceResult) this.propertyBag.properties.get(propDef));
        return result;
    }

    public PropertyDefinition getDefinition() {
        return null;
    }

    public final String getXmlElementName() {
        if (this.xmlElementName == null || this.xmlElementName.isEmpty()) {
            // An empty name is reset to null, so a class without the annotation keeps null and the
            // assertion below fails.
            this.xmlElementName = null;
            synchronized(this.lock) {
                XmlElementDefinition xmlElementAttribute = (XmlElementDefinition)this.getClass().getAnnotation(XmlElementDefinition.class);
                if (xmlElementAttribute != null) {
                    this.xmlElementName = xmlElementAttribute.xmlElementName();
                }

            }
        }

        // Fails when the class lacks the annotation or the annotation gives an empty name.
        Validate.assertCondition("EwsObject.GetXmlElementName", "The class " + this.getClass().getName() + " does not have an associated XML element name.", this.xmlElementName != null && !this.xmlElementName.isEmpty());
        return this.xmlElementName;
    }

    public final boolean isNew() throws ServiceLocalException {
        ServiceResult result = this.getId();
        return result == null || !result.isValid();
    }

    public final void loadFromXml(EwsReader ewsReader, boolean clearPropertyBag) throws Exception {
        this.propertyBag.loadFromXml(ewsReader, clearPropertyBag, null, false);
    }

    public final void writeToXml(EwsWriter writer) throws Exception {
        XmlNamespace xmlNamespaceType = XmlNamespace.Types;
        ServiceObject owner = this.propertyBag.owner;
        writer.writeStartElement(xmlNamespaceType, owner.getXmlElementName());
        // Properties are written in schema order, skipping those not settable for the writer's
        // server version and those absent from the bag.
        Iterator it = owner.getSchema().definitions.iterator();
        while (it.hasNext()) {
            PropertyDefinition propertyDefinition = (PropertyDefinition) it.next();
            if (propertyDefinition.hasFlag(PropertyDefinitionFlags.CanSet, writer.service.serverVersion)) {
                PropertyBag propertyBag = this.propertyBag;
                if (propertyBag.properties.containsKey(propertyDefinition)) {
                    propertyDefinition.writeToXml(writer, propertyBag);
                }
            }
        }
        writer.writeEndElement();
    }

    public abstract ExchangeVersion getMinimumVersion();

    public abstract PropertyDefinition2 getSchema();
}
