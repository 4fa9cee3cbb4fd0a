/*
 * Request type that only sets its method name to HEAD and inherits everything else.
 */
package unnamed;

public final class HttpHeadRequest extends HttpRequestBase {
    @Override
    public final String getMethod() {
        return "HEAD";
    }
}
