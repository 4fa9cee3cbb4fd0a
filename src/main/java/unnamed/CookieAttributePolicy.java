/*
 * Contract for one cookie attribute: parse sets it on a cookie from its string, validate checks a
 * cookie against its origin, and matches tests it.
 */
package unnamed;

import android.org.apache.http.cookie.MalformedCookieException;
import android.org.apache.http.impl.cookie.BasicClientCookie;

public interface CookieAttributePolicy {
    void parse(BasicClientCookie basicClientCookie, String str) throws MalformedCookieException;

    void validate(CookieDetails cookieDetails, CookieOrigin cookieOrigin) throws MalformedCookieException;

    boolean matches(CookieDetails cookieDetails, CookieOrigin cookieOrigin);
}
