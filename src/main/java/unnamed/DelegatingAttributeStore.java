/*
 * Forwards attribute storage to another AttributeStore and adds typed reads on top. getAttributeAs
 * casts a stored value to the requested class. getRequestConfig reads the "http.request-config"
 * entry and falls back to RequestConfig.DEFAULT when none is set.
 */
package unnamed;

public final class DelegatingAttributeStore implements AttributeStore {
    public final AttributeStore delegate;

    public static DelegatingAttributeStore wrap(final AttributeStore original) {
        // An existing instance is returned as is, so wrapping twice does not stack two delegates.
        if (original instanceof DelegatingAttributeStore) {
            return (DelegatingAttributeStore) original;
        }
        return new DelegatingAttributeStore(original);
    }

    public DelegatingAttributeStore() {
        this.delegate = new SimpleAttributeStore();
    }

    public DelegatingAttributeStore(final AttributeStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setAttribute(final String id, final Object obj) {
        this.delegate.setAttribute(id, obj);
    }

    @Override
    public Object getAttribute(final String id) {
        return this.delegate.getAttribute(id);
    }

    /**
     * Gets an attribute of the specified type.
     */
    public <T> T getAttributeAs(final Class<? extends T> type, final String id) {
        Object obj = this.getAttribute(id);
        // A stored value of another type throws ClassCastException; a missing or null value gives
        // null.
        return obj != null ? type.cast(obj) : null;
    }

    /**
     * Gets {@link RequestConfig}.
     */
    public RequestConfig getRequestConfig() {
        final RequestConfig config = this.getAttributeAs(RequestConfig.class, "http.request-config");
        return config != null ? config : RequestConfig.DEFAULT;
    }

}
