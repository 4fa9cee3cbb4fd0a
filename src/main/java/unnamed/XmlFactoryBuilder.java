/*
 * Builder state for a Jackson XmlFactory: StAX input and output factories, parser and generator
 * feature bitmasks, and a root name. The two create methods make StAX factories through this
 * class's class loader and set reader and writer properties on them.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.TSFBuilder;
import com.fasterxml.jackson.dataformat.xml.XmlFactory;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;

public final class XmlFactoryBuilder extends TSFBuilder<XmlFactory, XmlFactoryBuilder>
{
    public XMLInputFactory inputFactory;
    public XMLOutputFactory outputFactory;
    public int parserFeatures;
    public int generatorFeatures;
    public String rootName;
    
    public XmlFactoryBuilder() {
        
    }
    
    public XmlFactoryBuilder(final JsonFactory jsonFactory) {
        super(jsonFactory);
    }
    
    public final XMLInputFactory createInputFactory() {
        final XMLInputFactory factory = XMLInputFactory.newFactory(XMLInputFactory.class.getName(), XmlFactoryBuilder.class.getClassLoader());
        // Readers from this factory neither resolve external entities nor support DTDs.
        factory.setProperty("javax.xml.stream.isSupportingExternalEntities", false);
        factory.setProperty("javax.xml.stream.supportDTD", false);
        return factory;
    }
    
    public final XMLOutputFactory createOutputFactory() {
        final XMLOutputFactory factory = XMLOutputFactory.newFactory(XMLOutputFactory.class.getName(), XmlFactoryBuilder.class.getClassLoader());
        // Writers from this factory repair namespaces, declaring prefixes as needed.
        factory.setProperty("javax.xml.stream.isRepairingNamespaces", true);
        return factory;
    }
}
