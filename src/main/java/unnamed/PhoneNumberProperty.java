/*
 * Complex property keyed by PhoneNumberKey that holds one phone number string. Reading stores the
 * element's text, and writing emits the stored string as a PhoneNumber element.
 */
package unnamed;

import microsoft.exchange.webservices.data.core.enumeration.property.PhoneNumberKey;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlSerializationException;

public final class PhoneNumberProperty extends ComplexPropertyBase<PhoneNumberKey> {
    public String phoneNumber;

    public PhoneNumberProperty() {
        super(PhoneNumberKey.class);
    }

    @Override
    public final void readValue(EwsReader ewsReader) throws Exception {
        this.phoneNumber = ewsReader.readText(false);
    }

    @Override
    public final void writeElement(EwsWriter ewsWriter) throws ServiceXmlSerializationException {
        ewsWriter.writeElementValue(this.phoneNumber, "PhoneNumber");
    }
}
