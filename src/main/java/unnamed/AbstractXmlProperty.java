/*
 * Base for property definitions whose value travels as the text of one XML element. readXml reads
 * that element's text in the Types namespace, passes any non-empty text to the subclass's
 * parseValue and stores the result in the property bag. writeXml takes the bag's value for this
 * property and writes it back under the same element name. Subclasses only supply parseValue, and
 * isFlag reports the public flag field.
 */
package unnamed;

import android.javax.xml.stream.XMLStreamException;

import java.io.Serializable;
import java.text.ParseException;
import java.util.EnumSet;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.misc.XmlNamespace;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceLocalException;

public abstract class AbstractXmlProperty<T extends Serializable> extends PropertyDefinition {
  /**
   * Returned as is by isFlag; being a plain boolean field it is false until someone assigns it.
   */
  public boolean flag;

  public AbstractXmlProperty(String name, String xmlElementName, EnumSet appliesTo, ExchangeVersion idv) {
    super(name, xmlElementName, appliesTo, idv);
  }

  public AbstractXmlProperty(String name, String xmlElementName, ExchangeVersion intro) {
    super(name, xmlElementName, intro);
  }

  public abstract T parseValue(String value) throws InstantiationException, IllegalAccessException, ParseException;

  @Override
  public boolean isFlag() {
    return flag;
  }

  @Override
  public final void readXml(EwsReader reader, PropertyBag propertyBag) throws Exception {
    String valueString =
            reader.readElementValue(XmlNamespace.Types, this.xmlElementName);

    // Null or empty text leaves the bag untouched, so parseValue never receives an empty string.
    if (valueString != null && !valueString.isEmpty()) {
      T value = parseValue(valueString);
      propertyBag.setValue(this, value);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void writeXml(EwsWriter writer, PropertyBag propertyBag) throws XMLStreamException, ServiceLocalException {
    final T value = (T) propertyBag.getValue(this);

    // A null value in the bag writes no element at all.
    if (value != null) {
      writer.writeElementValue(XmlNamespace.Types, this.xmlElementName, this.getName(), value);
    }
  }
}
