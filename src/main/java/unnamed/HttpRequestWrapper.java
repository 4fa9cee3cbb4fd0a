/*
 * An HTTP message type that also exposes its request line.
 */
package unnamed;

public interface HttpRequestWrapper extends HttpMessageBase {
    RequestLineInfo getRequestLine();
}
