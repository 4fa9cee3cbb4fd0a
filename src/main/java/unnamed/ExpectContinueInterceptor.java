/*
 * Request interceptor that adds an Expect: 100-continue header to requests that carry a body. It
 * leaves a request unchanged if it already has an Expect header, is not entity-enclosing, has no
 * entity or an empty one, uses HTTP/1.0 or earlier, or has expect-continue turned off in its
 * request config.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;

public final class ExpectContinueInterceptor implements HttpInterceptor {
    @Override // unnamed.HttpInterceptor
    public final void process(HttpRequestWrapper httpRequestWrapper, ExecutionContext executionContext) throws HttpException, IOException {
        if (httpRequestWrapper.containsHeader("Expect") || !(httpRequestWrapper instanceof EntityEnclosingRequest)) {
            return;
        }
        ProtocolVersion protocolVersion = httpRequestWrapper.getRequestLine().getProtocolVersion();
        ResponseEntity entity = ((EntityEnclosingRequest) httpRequestWrapper).getEntity();
        // Any nonzero length passes, a negative one included; only a length of exactly zero skips
        // the header.
        if (entity != null && entity.getContentLength() != 0 && !protocolVersion.lessEquals(HttpVersion.HTTP_1_0) && RequestContextWrapper.adapt(executionContext).getRequestConfig().expectContinueEnabled) {
            httpRequestWrapper.addHeader("Expect", "100-continue");
        }
    }
}
