/*
 * Plays one of two roles, chosen by the constructor, and reuses the same four Object fields for
 * both. The provider constructor stores four providers that get resolves into a new ClientFactory.
 * The HTTP constructor stores a logger, retry settings, a route planner and a redirect strategy,
 * which execute uses. Each method casts the fields to the types its own constructor stored, so an
 * instance must be used only through the method that matches its constructor. execute sends the
 * request through the retry settings' connection manager, retries eligible I/O failures, and
 * follows redirects until it gets a final response or hits the redirect limit.
 */
package unnamed;

import android.org.apache.commons.logging.Log;
import android.org.apache.commons.logging.LogFactory;
import android.org.apache.http.HttpException;
import android.org.apache.http.HttpHost;
import android.org.apache.http.NoHttpResponseException;
import android.org.apache.http.ProtocolException;
import android.org.apache.http.client.NonRepeatableRequestException;
import android.org.apache.http.client.RedirectException;

import java.io.IOException;
import java.net.URI;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class RedirectingHttpClient implements TypedValueSource {
    public final Object routePlanner;
    public final Object log;
    public final Object retryExecutor;
    public final Object redirectStrategy;

    public RedirectingHttpClient(ValueProvider executorProvider, ValueProvider registryProvider,
                                 ValueSupplier schedulerProvider, ValueProvider storeProvider) {
        // Stored fields do not match their names here: log holds the executor provider,
        // retryExecutor the registry provider, redirectStrategy the scheduler supplier and
        // routePlanner the store provider.
        this.log = executorProvider;
        this.retryExecutor = registryProvider;
        this.redirectStrategy = schedulerProvider;
        this.routePlanner = storeProvider;
    }

    @Override
    public Object get() {
        // The providers are queried on every call, and each call builds a new ClientFactory.
        Executor executor = (Executor) ((ValueProvider) this.log).get();
        Registry registry = (Registry) ((ValueProvider) this.retryExecutor).get();
        Scheduler scheduler = (Scheduler) ((ValueSupplier) this.redirectStrategy).get();
        Store store = (Store) ((ValueProvider) this.routePlanner).get();
        return new ClientFactory(executor, registry, scheduler, store);
    }

    public RedirectingHttpClient(HttpRetryConfig retryExecutor, RoutePlanner routePlanner,
                                 RedirectStrategy redirectStrategy) {
        // The logger is created here, not passed in, and only the redirect strategy is
        // null-checked, so the retry settings and route planner must already be non-null.
        this.log = LogFactory.getLog(RedirectingHttpClient.class);
        Args.notNull(redirectStrategy, "HTTP redirect strategy");
        this.retryExecutor = retryExecutor;
        this.routePlanner = routePlanner;
        this.redirectStrategy = redirectStrategy;
    }

    public HttpResponse2 execute(android.org.apache.http.conn.routing.a route, HttpRequest request,
                                 DelegatingAttributeStore context, AbortCheck abortCheck)
            throws IOException, HttpException {
        RedirectStrategy redirectStrategy = (RedirectStrategy) this.redirectStrategy;
        Log log = (Log) this.log;
        List redirectLocations = (List) context
                .getAttributeAs(List.class,
                        "http.protocol.redirect-locations");

        // If the context holds a redirect-location list, it is emptied before this execution
        // starts.
        if (redirectLocations != null) redirectLocations.clear();

        RequestConfig requestConfig = context.getRequestConfig();
        int q = requestConfig.maxRedirects;
        // A non-positive maxRedirects falls back to 50: 0 gives a limit of 50, while 3 gives 3.
        int redirectLimit = (q <= 0) ? 50 : q;

        // route2 and request2 are replaced after each redirect, while request keeps the caller's
        // request for header fallback.
        android.org.apache.http.conn.routing.a route2 = route;
        HttpRequest request2 = request;
        int redirectCount = 0;
        // Each pass of the outer loop is one hop; the saved headers and the attempt count restart
        // for every redirect target.
        while (true) {
            HttpRetryConfig retryExecutor = (HttpRetryConfig) this.retryExecutor;
            // Headers are captured before the first attempt so that a retry can put them back
            // after a failed attempt.
            NameValueElement[] originalHeaders = request2.headerGroup.getAllHeaders();
            // Counts attempts on the current hop, starting at 1.
            int execCount = 1;
            retry:
            while (true) {
                HttpResponse2 response;
                try {
                    response = retryExecutor.connectionManager.execute(route2,
                            request2, context, abortCheck);
                } catch (IOException var25) {
                    Log logger = retryExecutor.log;
                    // An aborted request is never retried; the original exception is rethrown.
                    if (abortCheck != null && abortCheck.isAborted()) {
                        logger.debug("Request has been aborted");
                        throw var25;
                    }

                    RetryHandler handler = retryExecutor.retryHandler;
                    // Retry is allowed while execCount is at most maxRetries. With maxRetries 3,
                    // failures on attempts 1, 2 and 3 each retry, so up to four attempts run in
                    // total.
                    if (execCount <= handler.maxRetries) {
                        HashSet nonRetriable = handler.nonRetriable;
                        // An exception whose class is in nonRetriable is not retried. The do-while
                        // then tests each listed class with isInstance and reaches the retry steps
                        // only once the iterator is exhausted without a match; a match ends the
                        // loop and leads to the rethrow below.
                        if (!nonRetriable.contains(var25.getClass())) {
                            Iterator iterator = nonRetriable.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    DelegatingAttributeStore attributes = DelegatingAttributeStore.wrap(context);
                                    RequestMessage currentRequest = (RequestMessage) attributes
                                            .getAttributeAs(RequestMessage.class, "http.request");
                                    RequestMessage current;
                                    // A ProxyRequest counts as having no current request, so the
                                    // abort test below does not apply to it.
                                    if (currentRequest instanceof ProxyRequest) {
                                        current = null;
                                    } else {
                                        current = currentRequest;
                                    }

                                    // break leaves the do-while, skipping the retry and rethrowing
                                    // the exception below.
                                    if (current instanceof AbortableRequest
                                            && ((AbortableRequest) current).isAborted()) {
                                        break;
                                    }

                                    // A request that carries an entity is not retried once the
                                    // context marks it as already sent.
                                    if (currentRequest instanceof EntityEnclosingRequest) {
                                        Boolean requestSent = (Boolean) attributes
                                                .getAttributeAs(Boolean.class, "http.request_sent");
                                        if (requestSent != null && requestSent.booleanValue()) {
                                            break;
                                        }
                                    }

                                    if (logger.isInfoEnabled()) {
                                        logger.info("I/O exception (" + var25.getClass().getName()
                                                + ") caught when processing request to "
                                                + route2 + ": " + var25.getMessage());
                                    }

                                    if (logger.isDebugEnabled()) {
                                        logger.debug(var25.getMessage(), var25);
                                    }

                                    // If BufferedEntity.isRepeatable reports false, the request
                                    // cannot be replayed, and the failure becomes a
                                    // NonRepeatableRequestException wrapping the I/O error.
                                    if (!BufferedEntity.isRepeatable(request2)) {
                                        logger.debug("Cannot retry non-repeatable request");
                                        throw new NonRepeatableRequestException(
                                                "Cannot retry request with a non-repeatable request entity",
                                                var25);
                                    }

                                    // The captured headers are restored before the same route and
                                    // request are tried again.
                                    request2.setHeaders(originalHeaders);
                                    if (logger.isInfoEnabled()) {
                                        logger.info("Retrying request to " + route2);
                                    }
                                    execCount++;
                                    continue retry;
                                }
                            } while (!((Class) iterator.next()).isInstance(var25));
                        }
                    }

                    // A missing response is rethrown as a new NoHttpResponseException whose
                    // message ends in "failed to respond", and it keeps the original stack trace.
                    if (var25 instanceof NoHttpResponseException) {
                        NoHttpResponseException ex = new NoHttpResponseException(route2.b
                                .toHostString() + " failed to respond");
                        ex.setStackTrace(var25.getStackTrace());
                        throw ex;
                    }
                    throw var25;
                }

                try {
                    // Redirects are followed only when the request config enables them and the
                    // strategy reports this response as a redirect; otherwise the response is
                    // returned to the caller.
                    if (requestConfig.redirectsEnabled && redirectStrategy.isRedirectRequested(request2,
                            response)) {

                        // The check runs before the increment, so with a limit of 2 the third
                        // redirect response throws RedirectException.
                        if (redirectCount >= redirectLimit) {
                            throw new RedirectException("Maximum redirects (" + redirectLimit
                                    + ") exceeded");
                        }

                        ++redirectCount;
                        HttpRequestBase redirect = redirectStrategy
                                .getRedirect(request2, response, context);

                        // A redirect request with no headers receives all the headers of
                        // request.original.
                        if (!redirect.headerGroup.iterator().hasNext()) {
                            redirect.setHeaders(request.original.getAllHeaders());
                        }

                        // The redirect is wrapped so the next hop runs it like the first request,
                        // and a redirect that carries an entity keeps that entity.
                        if (redirect instanceof EntityEnclosingRequest) {
                            EntityEnclosingRequest uri = (EntityEnclosingRequest) redirect;
                            HttpRequest.EntityRequestWrapper wrapper = new HttpRequest.EntityRequestWrapper(uri, null);
                            request2 = wrapper;
                            wrapper.entity = uri.getEntity();
                        } else {
                            request2 = new HttpRequest(redirect, null);
                        }

                        // A non-repeatable entity is wrapped in BufferedEntity so the
                        // repeatability check above can let a retry of the new hop through.
                        if (request2 instanceof EntityEnclosingRequest) {
                            EntityEnclosingRequest var44 = (EntityEnclosingRequest) request2;
                            HttpEntity var45 = var44.getEntity();
                            if (var45 != null && !var45.isRepeatable() && !(var45 instanceof BufferedEntity)) {
                                var44.setEntity(new BufferedEntity(var45));
                            }
                        }

                        URI var43 = request2.uri;
                        HttpHost var46 = UriUtils.extractHost(var43);
                        // A redirect URI with no usable host is rejected as a protocol error.
                        if (var46 == null) {
                            throw new ProtocolException("Redirect URI does not specify a valid host name: " + var43);
                        }

                        // When the new host differs from route2.b, target auth state is reset,
                        // while proxy auth state is reset only if its authenticator is
                        // connection-based.
                        if (!route2.b.equals(var46)) {
                            AuthState var47 = (AuthState) context.getAttributeAs(AuthState.class, "http.auth.target-scope");
                            if (var47 != null) {
                                log.debug("Resetting target auth state");
                                var47.reset();
                            }

                            AuthState proxyAuthState = (AuthState) context.getAttributeAs(AuthState.class, "http.auth.proxy-scope");
                            if (proxyAuthState != null) {
                                ChallengeAuthenticator authScheme = proxyAuthState.authenticator;
                                if (authScheme != null && authScheme.isConnectionBased()) {
                                    log.debug("Resetting proxy auth state");
                                    proxyAuthState.reset();
                                }
                            }
                        }

                        // The route is computed again for the new host before the next hop.
                        route2 = ((RoutePlanner) this.routePlanner).determineRoute(var46, request2, context);
                        if (log.isDebugEnabled()) {
                            log.debug("Redirecting to \'" + var43 + "\' via " + route2);
                        }

                        // The redirect response's entity is consumed and the response closed;
                        // break then restarts the outer loop with the new route and request.
                        EntityUtils.consume(response.getEntity());
                        response.close();
                        break;
                    }

                    return response;
                } catch (RuntimeException var34) {
                    response.close();
                    throw var34;
                } catch (IOException var35) {
                    response.close();
                    throw var35;
                } catch (HttpException var36) {
                    try {
                        try {
                            EntityUtils.consume(response.getEntity());
                        } catch (IOException var33) {
                            log.debug("I/O error while releasing connection",
                                    var33);
                        }
                    } finally {
                        response.close();
                    }

                    throw var36;
                }
            }
        }
    }
}
