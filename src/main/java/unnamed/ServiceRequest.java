/*
 * Base for service requests. Construction fails when the client's requested version is older than
 * the subclass's minimum. execute opens a connection, reads the response, and wraps any failure in
 * ServiceRequestException.
 */
package unnamed;

import java.io.IOException;

import microsoft.exchange.webservices.data.core.exception.service.local.ServiceVersionException;
import microsoft.exchange.webservices.data.core.exception.service.remote.ServiceRequestException;

public abstract class ServiceRequest<T> extends BaseServiceRequest<T> {

    public ServiceRequest(ExchangeServiceClient service) throws Exception {
        this.service = service;
        // Runs the subclass overrides before subclass fields are assigned, so getMinimumVersion
        // and getRequestName must not depend on them.
        if (service.requestedVersion.ordinal() < getMinimumVersion().ordinal()) {
            throw new ServiceVersionException("The service request " + getRequestName() + " is only valid for Exchange version "
                    + getMinimumVersion() + " or later.");
        }
    }

    public final T execute() throws Exception {
        EwsHttpConnection connection = null;
        try {
            connection = openConnection();
            return (T) readResponse(connection);
        } catch (IOException e) {
            throw new ServiceRequestException(StringConcat.concat("The request failed. ", e.getMessage()), e);
        } catch (Exception e) {
            if (connection != null) {
                this.service.onRequestFailed(connection);
            }
            throw new ServiceRequestException(StringConcat.concat("The request failed. ", e.getMessage()), e);
        }
    }
}
