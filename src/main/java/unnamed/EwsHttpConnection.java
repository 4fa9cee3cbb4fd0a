/*
 * Sends an EWS request through an Apache-style client and exposes the reply. A caller sets
 * request, calls execute to pass it through the client's route planner and execution chain, and
 * then reads the status, content type or body stream from the stored response. The reading methods
 * throw until a response exists. close releases either the response body or the pending request,
 * and then clears request.
 */
package unnamed;

import android.org.apache.http.HttpException;
import android.org.apache.http.HttpHost;
import android.org.apache.http.client.ClientProtocolException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URI;

import microsoft.exchange.webservices.data.core.exception.http.EWSHttpException;

/**
 * Apache HttpClient based implementation of HttpWebRequest.
 */
public final class EwsHttpConnection extends BaseWebRequest {
    public final DelegatingAttributeStore context;
    public final HttpClientCore client;
    public PostHttpMethod request = null;
    public HttpResponse2 response = null;

    /**
     * Sets the EWS defaults: XML content and accept types, and an empty user agent.
     */
    public EwsHttpConnection(HttpClientCore client, DelegatingAttributeStore context) {
        contentType = "text/xml; charset=utf-8";
        accept = "text/xml";
        userAgent = "";
        this.client = client;
        this.context = context;
    }

    /**
     * Runs the request through the client's route planner and execution chain and returns the status code.
     */
    public final int execute() throws EWSHttpException, IOException {
        PostHttpMethod request = this.request;
        if (request == null) {
            throw new EWSHttpException("Connection not established");
        }
        HttpClientCore client = this.client;
        ArgChecks.notNull(request, "HTTP request");
        URI uri = request.uri;
        HttpHost target;
        // An absolute URI must yield a host or the call fails; a relative URI leaves the target
        // null, so the default-host parameter is used further down.
        if (uri.isAbsolute()) {
            target = UriHosts.extractHost(uri);
            if (target == null) {
                throw new ClientProtocolException("URI does not specify a valid host name: " + uri);
            }
        } else {
            target = null;
        }
        HttpResponse2 result;
        try {
            // The wrapper pairs the request with its target and carries the request's entity as
            // its body.
            RequestWrappers.EntityWrapper wrapper = new RequestWrappers.EntityWrapper(request, target);
            wrapper.entity = request.getEntity();
            RequestContext localContext = this.context;
            // If no context was supplied, a fresh one is used for this call only.
            if (localContext == null) {
                localContext = new BasicRequestContext();
            }
            DelegatingAttributeStore clientContext = DelegatingAttributeStore.wrap(localContext);
            RequestSettings config = request.config;
            if (config == null) {
                // Fall back to settings derived from the request parameters
                ParamSet params = request.getParams();
                if (params instanceof NamedParamSet) {
                    // A named parameter set with no names yields no settings, so no request config
                    // attribute is set; any other parameter set is always converted.
                    if (!((NamedParamSet) params).getNames().isEmpty()) {
                        config = ParamsConverter.toSettings(params);
                    }
                } else {
                    config = ParamsConverter.toSettings(params);
                }
            }
            if (config != null) {
                clientContext.setAttribute("http.request-config", config);
            }
            // The context is set up before routing so that the route planner and the execution
            // chain see the same prepared attributes.
            client.setupContext(clientContext);
            HttpHost host = target == null ? (HttpHost) wrapper.getParams().getParameter("http.default-host") : target;
            android.org.apache.http.conn.routing.a route = client.routePlanner.determineRoute(host, wrapper, clientContext);
            result = client.execChain.execute(route, wrapper, clientContext, request);
        } catch (HttpException e) {
            // HTTP protocol errors surface as ClientProtocolException, which is an IOException.
            throw new ClientProtocolException(e);
        }
        // The response is stored only on success; a failed call leaves the earlier response in
        // place.
        response = result;
        return result.getStatusLine().getStatusCode();
    }

    @Override
    public final void close() throws IOException {
        // If there is a response body it is consumed; otherwise any pending request's cancel
        // handle is run and its aborted flag cleared.
        if (response != null && response.getEntity() != null) {
            EntityHelper.consume(response.getEntity());
        } else {
            AbortableRequest pending = this.request;
            if (pending != null) {
                // Reset the request: drop any pending cancellation and clear the aborted flag
                CancelHandle cancelHandle = pending.cancellableRef.getAndSet(null);
                if (cancelHandle != null) {
                    cancelHandle.cancel();
                }
                pending.aborted.set(false);
            }
        }
        // request is cleared in both cases, so execute fails until a new request is set, while
        // response is kept.
        request = null;
    }

    public final BufferedInputStream getContentStream() throws EWSHttpException, IOException {
        ensureConnected();
        try {
            // An I/O failure while opening the body is wrapped in an EWSHttpException whose
            // message includes the cause's text.
            return new BufferedInputStream(response.getEntity().getContent());
        } catch (IOException e) {
            throw new EWSHttpException("Connection Error " + e);
        }
    }

    public final int getStatusCode2() throws EWSHttpException {
        ensureConnected();
        return response.getStatusLine().getStatusCode();
    }

    public final String getContentType() throws EWSHttpException {
        ensureConnected();
        // Only the first Content-type header counts, and the result is null when there is none.
        if (response.getFirstHeader("Content-type") != null) {
            return response.getFirstHeader("Content-type").getValue();
        }
        return null;
    }

    /**
     * Throws until an execute call has succeeded.
     */
    public final void ensureConnected() throws EWSHttpException {
        if (response == null) {
            throw new EWSHttpException("Connection not established");
        }
    }
}
