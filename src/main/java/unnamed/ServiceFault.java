/*
 * Builds a ServiceFault by reading a fault element node by node from an EwsReader. Nested do-while
 * loops each read before testing, and they end at the closing Fault, detail or MessageXml element.
 * Only the faultstring text, the ResponseCode and the Name/Value pairs under MessageXml are kept;
 * other recognised children are read only to move the reader past them. Failures converting some
 * values are logged rather than thrown.
 */
package unnamed;

import android.org.apache.commons.logging.Log;
import android.org.apache.commons.logging.LogFactory;

import java.util.HashMap;

import microsoft.exchange.webservices.data.core.enumeration.misc.XmlNamespace;
import microsoft.exchange.webservices.data.core.enumeration.misc.error.ServiceError;

public final class ServiceFault {

    public static final Log log;

    public String faultString;

    public ServiceError responseCode;

    public final HashMap parameters;

    /**
     * ErrorInternalServerError is the code that stays when no ResponseCode element appears or when
     * it fails to convert.
     */
    public ServiceFault() {
        this.responseCode = ServiceError.ErrorInternalServerError;
        this.parameters = new HashMap();
    }

    public static ServiceFault parseFault(final EwsReader ewsReader, final XmlNamespace xmlNamespace) throws Exception {
        final ServiceFault serviceFault = new ServiceFault();
        do {
            ewsReader.read(false);
            // Only nodes whose type equals NodeType(1) are examined; anything else is passed over
            // by the next read.
            if (ewsReader.getNodeType().equals(new NodeType(1))) {
                final String c = ewsReader.getLocalName();
                if (c.equals("faultcode")) {
                    ewsReader.readValue();
                } else if (c.equals("faultstring")) {
                    serviceFault.faultString = ewsReader.readValue();
                } else if (c.equals("faultactor")) {
                    ewsReader.readValue();
                } else if (c.equals("detail")) {
                    do {
                        ewsReader.read(false);
                        if (ewsReader.getNodeType().equals(new NodeType(1))) {
                            final String c2 = ewsReader.getLocalName();
                            final boolean equals = c2.equals("ResponseCode");
                            if (equals) {
                                try {
                                    // On a failed conversion, the error is logged and the default
                                    // code is restored, so parsing continues.
                                    serviceFault.responseCode = ewsReader.readValueAs(ServiceError.class);
                                } catch (Exception e) {
                                    log.error(e);
                                    serviceFault.responseCode = ServiceError.ErrorInternalServerError;
                                }
                            } else if (c2.equals("Message")) {
                                ewsReader.readValue();
                            } else if (c2.equals("Line")) {
                                ewsReader.readValueAs(Integer.class);
                            } else if (c2.equals("Position")) {
                                ewsReader.readValueAs(Integer.class);
                            } else if (c2.equals("ErrorCode")) {
                                try {
                                    final ServiceError errorCode = ewsReader.readValueAs(ServiceError.class);
                                } catch (Exception e) {
                                    log.error(e);
                                }
                            } else if (c2.equals("ExceptionType")) {
                                try {
                                    ewsReader.readValue();
                                } catch (Exception e) {
                                    log.error(e);
                                }
                            } else if (c2.equals("MessageXml")) {
                                // The namespace is taken from the MessageXml element itself, so
                                // the end-tag check below matches whatever namespace that element
                                // was written in.
                                final XmlNamespace messageNamespace = EwsUtils.getNamespaceFromUri(ewsReader.getNamespaceUri());
                                if (!ewsReader.isEmptyElement()) {
                                    do {
                                        ewsReader.read(false);
                                        // Only non-empty Value start elements are stored, keyed by
                                        // their Name attribute; a repeated Name replaces the
                                        // earlier value in the HashMap.
                                        if (ewsReader.currentEvent.isStartElement() && !ewsReader.isEmptyElement() && ewsReader.getLocalName().equals("Value")) {
                                            serviceFault.parameters.put(ewsReader.readAttribute("Name"), ewsReader.readValue());
                                        }
                                    } while (!ewsReader.isEndElement(messageNamespace, "MessageXml"));
                                } else {
                                    // An empty MessageXml is stepped over with a single read
                                    // instead of the child loop.
                                    ewsReader.read(false);
                                }
                            }
                        }
                    } while (!ewsReader.isEndElement(XmlNamespace.NotSpecified, "detail"));
                }
            }
        } while (!ewsReader.isEndElement(xmlNamespace, "Fault"));
        return serviceFault;
    }

    static {
        // One logger is shared by every parse and receives the conversion errors logged above.
        log = LogFactory.getLog(ServiceFault.class);
    }
}
