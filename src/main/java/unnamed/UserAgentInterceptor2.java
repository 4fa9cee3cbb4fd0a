/*
 * Request interceptor that adds a User-Agent header only when the message has none. It takes the
 * value from the http.useragent parameter and falls back to the default given to its constructor.
 */
package unnamed;

import android.org.apache.http.HttpException;

import java.io.IOException;

public final class UserAgentInterceptor2 implements qb3 {
    public final String defaultUserAgent;

    public UserAgentInterceptor2(String defaultUserAgent) {
        this.defaultUserAgent = defaultUserAgent;
    }

    @Override
    public final void b(jb3 request, b93 context) throws HttpException, IOException {
        String userAgent;
        f2 message = (f2) request;
        // An existing User-Agent header is left untouched, so a header the caller set always wins
        // over both the parameter and the default.
        if (!message.b.containsHeader("User-Agent")) {
            va3 params = request.getParams();
            if (params != null) {
                userAgent = (String) params.getParameter("http.useragent");
            } else {
                userAgent = null;
            }
            // A missing params object and a missing parameter both fall back to defaultUserAgent.
            // For example, with no parameter and a default of "x", the header value is "x".
            message.addHeader("User-Agent", userAgent == null ? this.defaultUserAgent : userAgent);
        }
    }
}
