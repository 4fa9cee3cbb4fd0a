/*
 * Wraps another cookie attribute handler and adds one rule to matching: a cookie is rejected when
 * the public-suffix matcher cannot resolve its domain to a root. Validation, parsing and the
 * attribute name all pass straight through to the delegate.
 */
package unnamed;

import android.org.apache.http.cookie.MalformedCookieException;
import android.org.apache.http.impl.cookie.BasicClientCookie;

public final class PublicSuffixCookieHandler implements CookieHandler2 {
    public final CookieHandler2 delegate;
    public final PublicSuffixMatcher publicSuffixMatcher;

    public PublicSuffixCookieHandler(CookieHandler2 delegate, PublicSuffixMatcher publicSuffixMatcher) {
        this.delegate = delegate;
        Args.notNull(publicSuffixMatcher, "Public suffix matcher");
        this.publicSuffixMatcher = publicSuffixMatcher;
    }

    /**
     * With a null matcher the handler is returned unwrapped, so no suffix check applies.
     */
    public static CookieHandler2 wrapWithPublicSuffixCheck(CookieHandler2 handler, PublicSuffixMatcher publicSuffixMatcher) {
        if (publicSuffixMatcher == null) {
            return handler;
        }
        return new PublicSuffixCookieHandler(handler, publicSuffixMatcher);
    }

    public final void validate(CookieDetails cookie, CookieOrigin origin) throws MalformedCookieException {
        this.delegate.validate(cookie, origin);
    }

    /**
     * The domain must be non-null, and "localhost" skips the check. Any other domain loses one
     * leading dot, so ".example.org" is looked up as "example.org". A null root rejects the cookie
     * before the delegate is asked.
     */
    public final boolean match(CookieDetails cookie, CookieOrigin origin) {
        String domain = cookie.getDomain();
        if (!domain.equalsIgnoreCase("localhost")) {
            String domainRoot = this.publicSuffixMatcher.getDomainRoot(domain.startsWith(".") ? domain.substring(1) : domain);
            if (domainRoot == null) {
                return false;
            }
        }
        return this.delegate.match(cookie, origin);
    }

    public final String getAttributeName() {
        return this.delegate.getAttributeName();
    }

    public final void parse(BasicClientCookie cookie, String value) throws MalformedCookieException {
        this.delegate.parse(cookie, value);
    }
}
