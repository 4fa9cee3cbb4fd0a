/*
 * An HTTP request with method POST whose URI is parsed from the given string.
 */
package unnamed;

import java.net.URI;

public final class PostRequest extends BaseRequest
{
    @Override
    public String getMethod() { return "POST"; }

    public PostRequest(String url) {
        // URI.create throws IllegalArgumentException on a malformed string.
        setURI(URI.create(url));
    }
}
