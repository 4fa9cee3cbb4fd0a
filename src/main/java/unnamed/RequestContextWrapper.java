/*
 * HttpContext adapter: adapt returns an existing wrapper unchanged and otherwise wraps the given
 * context, and getRequestConfig reads the request config attribute.
 */
package unnamed;

public final class RequestContextWrapper extends CoreHttpContext {
    public RequestContextWrapper() {}

    public static RequestContextWrapper adapt(HttpContext context) {
        if (context instanceof RequestContextWrapper) {
            return (RequestContextWrapper) context;
        }
        return new RequestContextWrapper(context);
    }

    public final RequestConfig getRequestConfig() {
        RequestConfig config = (RequestConfig) getAttribute(RequestConfig.class, "http.request-config");
        // An absent attribute yields RequestConfig.DEFAULT, so callers never get null.
        return config != null ? config : RequestConfig.DEFAULT;
    }

    public RequestContextWrapper(HttpContext context) {
        super(context);
    }
}
