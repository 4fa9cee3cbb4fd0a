/*
 * Two cookie methods: one takes a BasicClientCookie and a string value, the other a StoredCookie
 * and a CookieRequestOrigin; either may throw MalformedCookieException.
 */
package unnamed;

import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BasicClientCookie;

public interface z91 {

	void b(
			final BasicClientCookie cookie,
			final String value) throws MalformedCookieException;


	void a(final StoredCookie cookie, final CookieRequestOrigin origin)
			throws MalformedCookieException;

}
