/*
 * HttpEntity decorator in which each method shown forwards to the wrapped entity, so subclasses
 * can override single queries; getContentType is final and always delegates.
 */
package unnamed;

public class EntityWrapper implements HttpEntity {
    public final HttpEntity wrapped;

    public EntityWrapper(HttpEntity wrapped) {
        // The entity is checked with Args.notNull before it is stored, and every method below
        // dereferences it.
        Args.notNull(wrapped, "Wrapped entity");
        this.wrapped = wrapped;
    }

    @Override
    public boolean isRepeatable() {
        return this.wrapped.isRepeatable();
    }

    @Override
    public boolean isChunked() {
        return this.wrapped.isChunked();
    }

    @Override
    public long getContentLength() {
        return this.wrapped.getContentLength();
    }

    @Override
    public final NameValueElement getContentType() {
        return this.wrapped.getContentType();
    }

    @Override
    public NameValueElement getContentEncoding() {
        return this.wrapped.getContentEncoding();
    }

    @Override
    public boolean isStreaming() {
        return this.wrapped.isStreaming();
    }
}
