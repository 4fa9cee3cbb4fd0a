/*
 * Decides whether a response is a redirect and builds the follow-up request. isRedirectRequested
 * judges by status code and request method. getRedirect reads the Location header, normalises it
 * and, where allowed, resolves a relative location against the original target. It then records
 * the result in a redirect-locations object kept in the context, so each hop of a chain is checked
 * against earlier ones. Finally it picks the new request: HEAD and GET keep their method, a 307
 * rebuilds the original method with its headers and parameters, and anything else becomes GET.
 */
package unnamed;

import android.org.apache.commons.logging.LogFactory;
import android.org.apache.http.HttpHost;
import android.org.apache.http.ProtocolException;
import android.org.apache.http.ProtocolVersion;
import android.org.apache.http.client.CircularRedirectException;
import android.org.apache.http.entity.ContentType;
import android.org.apache.http.message.HeaderGroup;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class RedirectStrategy
{

    /**
     * Shared instance; the per-chain state lives in the HttpContext passed to getRedirect, not in
     * this object.
     */
    public static final RedirectStrategy INSTANCE = new RedirectStrategy();
    /**
     * The only methods that 301, 302 and 307 redirects follow.
     */
    public static final String REDIRECT_METHODS[] = {
        "GET", "HEAD"
    };
    public final Log2 log = LogFactory.getLog(RedirectStrategy.class);

    public final HttpRequestBase getRedirect(HttpRequest httprequest, HttpResponse2 httpresponse2, HttpContext httpcontext)
        throws ProtocolException
    {
        HttpContext clientcontext = HttpContext.adapt(httpcontext);
        Header header = httpresponse2.getFirstHeader("location");
        // A redirect without a Location header cannot be followed, so it is reported as a protocol
        // error.
        if(header == null)
            throw new ProtocolException("Received redirect response " + httpresponse2.getStatusLine() + " but no location header");
        String location = header.getValue();
        Log2 log2 = log;
        if(log2.isDebugEnabled())
            log2.debug("Redirect requested to location '" + location + "'");
        RequestConfig requestconfig = clientcontext.getRequestConfig();
        URI uri;
        try
        {
            // normalize() removes "." and ".." segments. Lower-casing the host clears the cached
            // encoded forms so build() regenerates them from the changed parts.
            UriBuilder uribuilder = new UriBuilder(new URI(location).normalize());
            String host = uribuilder.host;
            if(host != null)
            {
                uribuilder.host = host.toLowerCase(Locale.ROOT);
                uribuilder.encodedSchemeSpecificPart = null;
                uribuilder.encodedAuthority = null;
            }
            // An empty path becomes "/", so a location with a host but no path ends in a slash.
            if(TextUtils2.isEmpty(uribuilder.path))
            {
                uribuilder.path = "/";
                uribuilder.encodedSchemeSpecificPart = null;
                uribuilder.encodedPath = null;
            }
            uri = new URI(uribuilder.build());
        }
        catch(URISyntaxException urisyntaxexception)
        {
            throw new ProtocolException(Strings.concat("Invalid redirect URI: ", location), urisyntaxexception);
        }
        try
        {
            // Relative locations need relativeRedirectsAllowed in the config. They are resolved
            // against the original request URI rewritten onto the target host stored in the
            // context, which must be present.
            if(!uri.isAbsolute())
            {
                if(!requestconfig.relativeRedirectsAllowed)
                    throw new ProtocolException("Relative redirect location '" + uri + "' not allowed");
                HttpHost httphost = (HttpHost)clientcontext.getAttributeAs(HttpHost.class, "http.target_host");
                Args2.notNull(httphost, "Target host");
                String requesturi = httprequest.getRequestLine().getUri();
                uri = UriUtils.resolve(UriUtils.rewriteURI(new URI(requesturi), httphost, false), uri);
            }
        }
        catch(URISyntaxException urisyntaxexception1)
        {
            // Resolution errors are wrapped as well, so callers see only ProtocolException for bad
            // locations.
            throw new ProtocolException(urisyntaxexception1.getMessage(), urisyntaxexception1);
        }
        // Reads through the wrapper's delegate but stores into the caller's context. The object is
        // created on the first redirect and reused for the rest of the chain.
        RedirectLocations redirectlocations = (RedirectLocations)clientcontext.delegate.getAttribute("http.protocol.redirect-locations");
        if(redirectlocations == null)
        {
            redirectlocations = new RedirectLocations();
            httpcontext.setAttribute("http.protocol.redirect-locations", redirectlocations);
        }
        HashSet unique = redirectlocations.unique;
        // Unless circular redirects are allowed, a URI already in unique aborts the chain. all
        // keeps every hop in order, including repeats.
        if(!requestconfig.circularRedirectsAllowed && unique.contains(uri))
            throw new CircularRedirectException("Circular redirect to '" + uri + "'");
        unique.add(uri);
        redirectlocations.all.add(uri);
        String method = httprequest.getRequestLine().getMethod();
        // HEAD and GET stay as they are and become bare requests to the new URI, copying no
        // headers or body.
        if(method.equalsIgnoreCase("HEAD"))
        {
            HttpRequestBase headrequest = new HttpHeadRequest();
            headrequest.uri = uri;
            return headrequest;
        }
        if(method.equalsIgnoreCase("GET"))
            return new HttpGetRequest(uri);
        // Only a 307 keeps the original method, copying its headers, protocol version, config and
        // parameters into a new request.
        if(httpresponse2.getStatusLine().getStatusCode() == 307)
        {
            // 307 keeps the original method, headers and body
            Charset charset = Consts.URI_CHARSET;
            String method1 = httprequest.getRequestLine().getMethod();
            ProtocolVersion protocolversion = httprequest.getRequestLine().getProtocolVersion();
            HeaderGroup headergroup = new HeaderGroup();
            // The headers go into a fresh group so the new request does not share the original's
            // header object.
            headergroup.clear();
            headergroup.setHeaders(httprequest.headergroup.getAllHeaders());
            List parameters;
            HttpEntity httpentity;
            // A form-encoded body is parsed into parameters and dropped so it can be rebuilt
            // later. Other bodies are kept as they are, and a parse failure drops both. For
            // example, a POST body "a=1&b=2" gives parameters [a=1, b=2] and no entity.
            if(httprequest instanceof HttpEntityEnclosingRequest)
            {
                httpentity = ((HttpEntityEnclosingRequest)httprequest).getEntity();
                ContentType contenttype = ContentType.get(httpentity);
                if(contenttype == null || !contenttype.getMimeType().equals(ContentType.APPLICATION_FORM_URLENCODED.getMimeType()))
                {
                    parameters = null;
                } else
                {
                    try
                    {
                        parameters = UrlEncodedUtils.parse(httpentity);
                        if(parameters.isEmpty())
                            parameters = null;
                        httpentity = null;
                    }
                    catch(IOException ioexception)
                    {
                        parameters = null;
                        httpentity = null;
                    }
                }
            } else
            {
                parameters = null;
                httpentity = null;
            }
            UriBuilder uribuilder1 = new UriBuilder(httprequest.getURI());
            // With no form parameters, the original URI's query parameters are taken instead and
            // cleared from the builder; an empty list ends up null.
            if(parameters == null)
            {
                if(uribuilder1.queryParams != null)
                {
                    ArrayList queryparams = uribuilder1.queryParams;
                    parameters = new ArrayList<>(queryparams);
                } else
                {
                    parameters = new ArrayList<>();
                }
                if(!parameters.isEmpty())
                {
                    uribuilder1.queryParams = null;
                    uribuilder1.encodedQuery = null;
                    uribuilder1.encodedSchemeSpecificPart = null;
                } else
                {
                    parameters = null;
                }
            }
            try
            {
                new URI(uribuilder1.build());
            }
            catch(URISyntaxException urisyntaxexception2)
            {
            }
            RequestConfig requestconfig1 = httprequest instanceof Configurable ? ((Configurable)httprequest).getConfig() : null;
            if(uri == null)
                uri = URI.create("/");
            // POST or PUT without a body get the parameters back as a form entity. Other methods,
            // or ones that kept a body, get them appended to the new URI's query, so a DELETE with
            // "?id=5" keeps "id=5". A syntax error there leaves uri unchanged.
            if(parameters != null && !parameters.isEmpty())
            {
                if(httpentity == null && ("POST".equalsIgnoreCase(method1) || "PUT".equalsIgnoreCase(method1)))
                {
                    httpentity = new UrlEncodedFormEntity(parameters, ContentCharsets.DEFAULT_CONTENT_CHARSET);
                } else
                {
                    try
                    {
                        UriBuilder uribuilder2 = new UriBuilder(uri);
                        uribuilder2.charset = charset;
                        if(uribuilder2.queryParams == null)
                            uribuilder2.queryParams = new ArrayList<>();
                        uribuilder2.queryParams.addAll(parameters);
                        uribuilder2.encodedQuery = null;
                        uribuilder2.encodedSchemeSpecificPart = null;
                        uri = new URI(uribuilder2.build());
                    }
                    catch(URISyntaxException urisyntaxexception3)
                    {
                    }
                }
            }
            HttpRequestBase redirect;
            // With no body a plain request with the same method is built; otherwise an
            // entity-carrying one reuses the kept or rebuilt body.
            if(httpentity == null)
            {
                redirect = new BasicMethodRequest(method1);
            } else
            {
                EntityMethodRequest entityrequest = new EntityMethodRequest(method1);
                redirect = entityrequest;
                entityrequest.entity = httpentity;
            }
            redirect.version = protocolversion;
            redirect.uri = uri;
            redirect.setHeaders(headergroup.getAllHeaders());
            redirect.config = requestconfig1;
            return redirect;
        }
        // Any other method, such as POST on a 301, 302 or 303, becomes a GET to the new location
        // with no body.
        return new HttpGetRequest(uri);
    }

    public final boolean isRedirectRequested(HttpRequest httprequest, HttpResponse2 httpresponse2)
        throws ProtocolException
    {
        // Only the response is null-checked; the request's method is read too, so it must also be
        // non-null.
        Args.notNull(httpresponse2, "HTTP response");
        int i = httpresponse2.getStatusLine().getStatusCode();
        String method = httprequest.getRequestLine().getMethod();
        Header header = httpresponse2.getFirstHeader("location");
        // 303 always redirects. 301 and 307 redirect only for GET or HEAD, and 302 does too but
        // also needs a Location header. Every other code, 308 included, returns false.
        switch(i)
        {
        case 303:
            return true;

        case 301:
        case 307:
            for(String s : REDIRECT_METHODS)
                if(s.equalsIgnoreCase(method))
                    return true;
            return false;

        case 302:
            for(String s : REDIRECT_METHODS)
                if(s.equalsIgnoreCase(method))
                    return header != null;
            return false;

        default:
            return false;
        }
    }
}
