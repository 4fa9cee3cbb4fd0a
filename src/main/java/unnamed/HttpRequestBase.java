/*
 * Base for HTTP requests whose subclasses supply the method name; it builds the request line from
 * that name, the stored URI and a protocol version. The version comes from the protocolVersion
 * field if set, else from the "http.protocol.version" parameter, else HTTP/1.1.
 */
package unnamed;

import android.org.apache.http.HttpVersion;
import android.org.apache.http.ProtocolVersion;
import android.org.apache.http.message.BasicRequestLine;

import java.net.URI;

public abstract class HttpRequestBase extends HttpMessageBase implements UriRequest, Configurable {
    public RequestConfig config;
    public ProtocolVersion protocolVersion;
    public URI uri;

    public abstract String getMethodName();

    @Override
    public final RequestConfig getConfig() {
        return config;
    }

    @Override
    public final ProtocolVersion getProtocolVersion() {
        ProtocolVersion protocolVersion2;
        ProtocolVersion protocolVersion3 = this.protocolVersion;
        if (protocolVersion3 != null) {
            return protocolVersion3;
        }
        MessageParams params = getParams();
        Args.notNull(params, "HTTP parameters");
        ProtocolVersion protocolVersion4 = (ProtocolVersion) params.getParameter("http.protocol.version");
        if (protocolVersion4 == null) {
            protocolVersion2 = HttpVersion.HTTP_1_1;
        } else {
            protocolVersion2 = protocolVersion4;
        }
        return protocolVersion2;
    }

    @Override
    public final BasicRequestLine getRequestLine() {
        String methodName = getMethodName();
        ProtocolVersion protocolVersion2 = getProtocolVersion();
        URI uri2 = this.uri;
        String aSCIIString = uri2 != null ? uri2.toASCIIString() : null;
        // A null or empty URI becomes "/", so a GET with no URI and default params yields the line
        // GET / HTTP/1.1.
        if (aSCIIString == null || aSCIIString.isEmpty()) {
            aSCIIString = "/";
        }
        return new BasicRequestLine(methodName, aSCIIString, protocolVersion2);
    }

    @Override
    public final URI getURI() {
        return this.uri;
    }

    @Override
    public final String toString() {
        // No "/" fallback applies here, unlike getRequestLine, so a null URI prints as "null".
        return getMethodName() + " " + this.uri + " " + getProtocolVersion();
    }
}
