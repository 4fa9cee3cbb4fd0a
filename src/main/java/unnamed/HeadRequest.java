/*
 * Request that reports HEAD as its method and targets the URI built by URI.create, which throws
 * IllegalArgumentException for a malformed string.
 */
package unnamed;

import java.net.URI;

public final class HeadRequest extends UriRequestBase
{
    @Override
    public final String getMethod() {
        return "HEAD";
    }

    public HeadRequest(final String string) {
        this.setURI(URI.create(string));
    }
}
